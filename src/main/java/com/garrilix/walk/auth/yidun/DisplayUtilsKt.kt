/*
 * Launches an activity by type and converts between pixels and density-independent pixels,
 * including reading the screen size in dp from the default display.
 */
package com.garrilix.walk.auth.yidun

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Builds an explicit Intent for T, lets block configure it as receiver, then starts it from
 * context.
 */
inline fun <reified T> startActivity(context: Context, block : Intent.() -> Unit) {
    val intent = Intent(context, T::class.java)
    intent.block()
    context.startActivity(intent)
}

fun pxToDp(px: Float, context: Context): Int {
    val displayMetrics = context.resources.displayMetrics
    // Adding 0.5 before truncating rounds to nearest: 1080 px at density 2.75 gives 392.7 + 0.5,
    // which becomes 393.
    return ((px / displayMetrics.density) + 0.5f).toInt()
}

fun dpToPx(dp: Float, context: Context): Int {
    val displayMetrics = context.resources.displayMetrics
    return ((dp * displayMetrics.density) + 0.5f).toInt()
}

fun getScreenHeightDp(context: Context): Int {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayMetrics = DisplayMetrics()
    // The metrics are filled from the default display, then converted with the context's density.
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return pxToDp(displayMetrics.heightPixels.toFloat(), context)
}

fun getScreenWidthDp(context: Context): Int {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return pxToDp(displayMetrics.widthPixels.toFloat(), context)
}
