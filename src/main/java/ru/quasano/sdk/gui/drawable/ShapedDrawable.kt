/*
 * Masks an icon with a shape drawn by a callback, and forwards bounds, alpha and colour filter to
 * the icon. The canvas size, not the bounds, sets the drawn area.
 */
package ru.quasano.sdk.gui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Draws [drawable] only where [drawShape] paints: the shape is drawn in a layer over the icon with
 * DST_IN, so it masks the icon.
 */
class ShapedDrawable(private val drawable: Drawable, private val drawShape: (Canvas) -> Unit) : Drawable() {

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    override fun draw(canvas: Canvas) {
        val area = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        // The outer layer holds the icon and the inner layer, opened with maskPaint, holds the
        // shape. Restoring to the outer count closes both, and the DST_IN composite keeps icon
        // pixels only where the shape has alpha.
        val layer = canvas.saveLayer(area, null)
        drawable.draw(canvas)
        canvas.saveLayer(area, maskPaint)
        drawShape(canvas)
        canvas.restoreToCount(layer)
    }

    override fun onBoundsChange(bounds: Rect) {
        drawable.bounds = bounds
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    /**
     * The result is translucent because pixels outside the shape end up transparent.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = drawable.intrinsicWidth

    override fun getIntrinsicHeight(): Int = drawable.intrinsicHeight
}
