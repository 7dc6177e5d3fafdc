/*
 * Helpers for launching an activity, converting between dp and pixels, and reading screen size in
 * dp. The size functions take pixel metrics from the window manager and pass them through pxToDp,
 * so they share its rounding.
 */
package com.common.withdraw.util

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * The reified T names the activity class at the call site; block sets extras or flags before
 * launch, and a non-activity context needs a new-task flag set there.
 */
inline fun <reified T> startActivity(context: Context, block: Intent.() -> Unit) {
    val intent = Intent(context, T::class.java)
    block.invoke(intent)
    context.startActivity(intent)
}

/**
 * 像素转dp
 */
fun Float.pxToDp(context: Context): Int {
    val density = context.resources.displayMetrics.density
    return (this / density + 0.5f).toInt()
}

/**
 * dp转像素
 */
fun Float.dpToPx(context: Context): Int {
    val density = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds positive values to the nearest pixel: 15 dp at density
    // 2.75 is 41.25 + 0.5 = 41.75, giving 41 px.
    return (this * density + 0.5f).toInt()
}

/**
 * dp获取屏幕高度
 */
fun getScreenHeight(context: Context): Int {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = DisplayMetrics()
    wm.defaultDisplay.getMetrics(display)
    return display.heightPixels.toFloat().pxToDp(context)
}

/**
 * dp获取屏幕宽度
 */
fun getScreenWidth(context: Context): Int {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = DisplayMetrics()
    wm.defaultDisplay.getMetrics(display)
    return display.widthPixels.toFloat().pxToDp(context)
}
