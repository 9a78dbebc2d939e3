/*
 * Small Context and View helpers for toasts, dp-to-pixel conversion and setting a view's height.
 */
package com.evvator.qingdan.h5app.ext

import android.content.Context
import android.view.View
import android.widget.Toast

fun Context.toast(msg: String?) {
    Toast.makeText(this, msg ?: "", Toast.LENGTH_SHORT).show()
}


fun Context.dip(value: Int): Int {
    // The result is truncated, e.g. 10 at density 2.75 gives 27.
    return (value * resources.displayMetrics.density).toInt()
}

fun Context.dip(value: Float): Int {
    return (value * resources.displayMetrics.density).toInt()
}

/**
 * The view must already have layout params, and the height is taken in pixels.
 */
fun View.setRealHeight(height: Number) {
    val layoutParams = layoutParams
    layoutParams.height = height.toInt()
    setLayoutParams(layoutParams)
}
