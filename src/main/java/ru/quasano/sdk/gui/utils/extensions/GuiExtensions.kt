@file:JvmName("GuiExtensions")

package ru.quasano.sdk.gui.utils.extensions

import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat

/**
 * VISIBLE when true, GONE when false.
 */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisible(value)

/**
 * The assignable form of [isVisible]: VISIBLE when true, GONE when false.
 */
var View.isVisible: Boolean
    @JvmName("isShown") get() = visibility == View.VISIBLE
    @JvmName("setShown") set(value) = setVisible(value)

/**
 * Shows the text, or hides the view (GONE) when the text is null or empty.
 */
fun TextView.setTextAndVisibility(text: CharSequence?) {
    this.text = text
    setVisible(!text.isNullOrEmpty())
}

/**
 * Hands every child its own copy of the insets, so the first child that consumes them does not
 * take them from the others; returns them consumed, so the parent does not hand them on again.
 */
fun dispatchWindowInsets(view: ViewGroup, insets: WindowInsets): WindowInsets {
    for (i in 0 until view.childCount) {
        view.getChildAt(i).dispatchApplyWindowInsets(WindowInsets(insets))
    }
    return WindowInsetsCompat.CONSUMED.toWindowInsets()!!
}

fun supportLollipop(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

fun DisplayMetrics.convertDpToPx(dp: Int): Int = convertDpToPx(dp.toFloat()).toInt()

fun DisplayMetrics.convertDpToPx(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this)
