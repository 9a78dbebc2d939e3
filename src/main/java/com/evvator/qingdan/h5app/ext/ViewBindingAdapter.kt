/*
 * Inflates data-binding layouts for activities, contexts and fragments, and supplies a binding
 * adapter that draws a GradientDrawable background from layout attributes.
 */
package com.evvator.qingdan.h5app.ext

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

fun <T : ViewDataBinding> Activity.forContentView(layoutId: Int): T {
    return DataBindingUtil.setContentView(this, layoutId)
}

/** Android Context 转 ViewBinding */
fun <T : ViewDataBinding> Context.binding(
    layoutId: Int,
    parent: ViewGroup? = null,
    attach: Boolean = false
): T {
    return DataBindingUtil.inflate(LayoutInflater.from(this), layoutId, parent, attach);
}

/** Android Fragment 转 ViewBinding */
fun <T : ViewDataBinding> Fragment.binding(
    layoutId: Int,
    parent: ViewGroup? = null,
    attach: Boolean = false
): T {
    // requireActivity throws if the fragment is not attached.
    return DataBindingUtil.inflate(LayoutInflater.from(requireActivity()), layoutId, parent, attach);
}

/**
 * 通用
 */
@BindingAdapter(
    "android:drawable_solidColor",
    "android:drawable_strokeColor",
    "android:drawable_strokeWidth",
    "android:drawable_alpha",
    "android:drawable_radius",
    requireAll = false
)
/**
 * With requireAll = false, any attribute left out arrives as zero, and each zero skips its setting
 * below.
 */
fun setViewBackground(
    v: View,
    solidColor: Long,
    strokeColor: Long,
    strokeWidth: Int,
    alpha: Int,
    radius: Float
) {
    val drawable = GradientDrawable()
    // Colors come in as Long so ARGB values like 0xFF112233 fit; toInt keeps the low 32 bits. Zero
    // means unset, so fully transparent black can't be applied.
    if (0L != solidColor) {
        drawable.setColor(solidColor.toInt())
    }
    if (0f < radius) {
        // Radius is given in dp and converted here, e.g. 4 at density 2 gives 8 px.
        drawable.cornerRadius = v.context.dip(radius).toFloat()
    }
    if (0 < alpha) {
        drawable.alpha = alpha
    }
    if (0L != strokeColor && 0 < strokeWidth) {
        // Stroke width is used as raw pixels and is not converted like the radius.
        drawable.setStroke(strokeWidth, strokeColor.toInt())
    }
    v.background = drawable
}
