/*
 * Context helpers for screen metrics, theme lookups, fonts and bar heights. Dp conversion goes
 * through the DisplayMetrics returned by getDisplayMetrics. Both theme lookups resolve the
 * attribute into a fresh TypedValue, following references, and then read a different field. The
 * bar heights come from a platform dimension or a theme attribute, with 0 when neither can be
 * found.
 */
@file:JvmName("GuiContextExtensions")

package ru.quasano.sdk.gui.utils.extensions

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

fun Context.convertDpToPx(dp: Int): Int {
    return getDisplayMetrics().convertDpToPx(dp)
}

fun Context.convertDpToPx(dp: Float): Float {
    return getDisplayMetrics().convertDpToPx(dp)
}

fun Context.getDisplayMetrics(): DisplayMetrics {
    return resources.displayMetrics
}

fun Context.getThemedColor(@AttrRes attributeId: Int): Int {
    val typedValue = TypedValue()
    // The Boolean result is ignored, so an attribute missing from the theme returns the fresh
    // TypedValue's data, which is 0.
    theme.resolveAttribute(attributeId, typedValue, true)
    return typedValue.data
}

fun Context.getThemedResource(@AttrRes attributeId: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attributeId, typedValue, true)
    // The result is 0 when the attribute is missing or holds a direct value rather than a resource
    // reference.
    return typedValue.resourceId
}

fun Context.getFont(@FontRes font: Int): Typeface? {
    return ResourcesCompat.getFont(this, font)
}

fun Context.getStatusBarHeight(): Int {
    // getIdentifier returns 0 when no such platform dimension exists, which the check below turns
    // into a height of 0.
    val resourceId: Int = resources.getIdentifier(
            "status_bar_height", "dimen", "android")
    // Before Lollipop the height is always 0.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    }
    else {
        0
    }
}

fun Context.getActionBarHeight(): Int {
    val tv = TypedValue()

    // Actionbar height
    return if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
        // The attribute's data is a packed complex dimension, and it is converted to whole pixels
        // with the current display metrics.
        TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
    }
    else {
        0
    }
}
