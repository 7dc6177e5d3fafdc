package unnamed

import android.view.View

/**
 * Click listener taking the clicked view, as the walk screens set them.
 */
fun View.setOnClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}
