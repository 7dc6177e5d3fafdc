// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm), which is not served: its view extensions as the program calls them.
package me.hgj.jetpackmvvm.ext.view

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
