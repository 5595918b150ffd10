/*
 * Kotlin helpers for pixel sizes, fragment removal and filling a GradientDrawable from colour
 * strings.
 */
package com.didi.sdk.foundation.tools

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.fragment.app.Fragment

/** A dimension resource of the app in whole pixels. */
fun dimenPx(resId: Int): Int = ResourcesHelper.getDimensionPixelSize(resId)

/** Density-independent pixels to whole pixels on this screen. */
fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** Takes the fragment off its fragment manager, if it is still attached to one. */
fun removeFragment(fragment: Fragment) {
    // parentFragmentManager throws for a fragment that is not attached, hence the isAdded check.
    // commitAllowingStateLoss keeps a call made after the state is saved from throwing.
    if (fragment.isAdded) {
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}

/**
 * Fills the drawable with a gradient of the colours ("#RRGGBB" or "#AARRGGBB") in the orientation,
 * corners rounded clockwise from top-left; null when fewer than one colour parses.
 */
fun GradientDrawable.applyGradient(
    colors: List<String>?,
    orientation: GradientDrawable.Orientation,
    topLeft: Float,
    topRight: Float,
    bottomRight: Float,
    bottomLeft: Float
): GradientDrawable? {
    // Strings that fail to parse are dropped instead of failing the whole call, and a null list
    // counts as empty. Example: ["#FF0000", "x"] leaves one colour.
    val parsed = colors.orEmpty().mapNotNull { runCatching { Color.parseColor(it) }.getOrNull() }
    if (parsed.isEmpty()) return null
    this.orientation = orientation
    // A gradient needs at least two stops, so a single colour is given twice and fills the shape
    // solid.
    this.colors = if (parsed.size == 1) intArrayOf(parsed[0], parsed[0]) else parsed.toIntArray()
    cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
    return this
}
