/*
 * View helpers for geometry, visibility, ripple backgrounds, window insets and a fade-in. The rect
 * helpers combine the view's position with its measured size. show, hide and the visibility checks
 * all go through VISIBLE and GONE. showWithFadeIn animates alpha and sets VISIBLE only when the
 * animation starts.
 */
@file:JvmName("ViewExtensions")

package ru.quasano.sdk.gui.utils.extensions

import android.annotation.TargetApi
import android.content.res.ColorStateList
import android.graphics.RectF
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import ru.quasano.sdk.gui.gui.R

/**
 * @return Rect of View on the screen
 */
fun View.calculateRectOnScreen(): RectF {
    val locationOfLayout = IntArray(2)
    getLocationOnScreen(locationOfLayout)
    // Measured sizes are used, so an unmeasured view gives a zero-size rect. For example, location
    // (10, 20) and a measured size of 100x50 give (10, 20, 110, 70).
    return RectF(
            locationOfLayout[0].toFloat(),
            locationOfLayout[1].toFloat(),
            (locationOfLayout[0] + measuredWidth).toFloat(),
            (locationOfLayout[1] + measuredHeight).toFloat()
    )
}

/**
 * @return Rect of View in the window
 */
fun View.calculateRectInWindow(): RectF {
    val locationOfLayout = IntArray(2)
    getLocationInWindow(locationOfLayout)
    // Same as the screen version, but the origin is the window, which can differ from the screen
    // by the window's own offset.
    return RectF(
            locationOfLayout[0].toFloat(),
            locationOfLayout[1].toFloat(),
            (locationOfLayout[0] + measuredWidth).toFloat(),
            (locationOfLayout[1] + measuredHeight).toFloat()
    )
}

fun View.removeOnGlobalLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener) {
    viewTreeObserver.removeOnGlobalLayoutListener(listener)
}

fun View.setVisible(visible: Boolean) {
    // GONE also frees the layout space. An INVISIBLE view counts as neither visible nor gone in
    // the checks below.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.show() {
    setVisible(true)
}

fun View.hide() {
    setVisible(false)
}

fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

fun View.isGone(): Boolean {
    return visibility == View.GONE
}

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
fun View.applyRippleEffect(@ColorInt rippleColor: Int? = null) {
    if (supportLollipop()) {
        val color = rippleColor ?: ContextCompat.getColor(context, R.color.color_action_ripple_inverse)
        // The old background becomes the ripple's content, so it is still drawn underneath. With a
        // null mask the ripple is bounded by that content, and it is unbounded if there was no
        // background.
        background = RippleDrawable(ColorStateList.valueOf(color), background, null)
    }
}

fun View.initOnApplyWindowInsetsListener() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        if (insets.hasSystemWindowInsets()) {
            // Only top padding is set to the status inset. Left, right and bottom padding are
            // reset to 0.
            v.setPadding(0, insets.systemWindowInsetTop, 0, 0)
        }
        insets.consumeSystemWindowInsets()
    }
}

fun View.showWithFadeIn() {
    // Already visible views are skipped. Otherwise alpha restarts from 0, and visibility becomes
    // VISIBLE when the fade starts, so the fade is seen.
    if (visibility == View.VISIBLE) return

    this.alpha = 0f
    this.clearAnimation()
    this.animate()
        .alpha(1f)
        .setDuration(this.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        .withStartAction { this.visibility = View.VISIBLE }
        .start()
}

/**
 * A pixel offset truncates the dimension toward zero rather than rounding it.
 */
fun View.getDimensionPixelOffset(res: Int): Int = context.resources.getDimensionPixelOffset(res)
