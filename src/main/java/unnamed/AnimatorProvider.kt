/*
 * Supplies an array of Animator objects built for a possibly null View.
 */
package unnamed

import android.animation.Animator
import android.view.View

interface AnimatorProvider {
    fun createAnimators(target: View?): Array<Animator>
}
