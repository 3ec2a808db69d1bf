/*
 * Paints a tooltip background as one rounded body plus a triangular arrow, both in a single
 * anti-aliased color. onBoundsChange splits the bounds into the body and an arrowHeight strip on
 * the side set by gravity, then builds the triangle there, shifted from the center by arrowOffset.
 * draw then paints both shapes with the shared paint.
 */
package ru.quasano.sdk.gui.widget.tooltip

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.Gravity

import androidx.annotation.ColorInt

class TooltipDrawable(
        @ColorInt
        foregroundColor: Int,
        private val gravity: Int,
        private val arrowHeight: Float,
        private val arrowWidth: Float,
        private val arrowOffset: Float,
        private val cornerRadius: Float
) : Drawable() {

    /**
     * These are rebuilt on every bounds change, and arrowRect holds the triangle's bounding box.
     */
    private var bodyRect: RectF? = null
    private var path: Path? = null
    private var arrowRect: RectF? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = foregroundColor
    }

    /**
     * bodyRect and path are built in onBoundsChange.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(bodyRect, cornerRadius, cornerRadius, paint)
        canvas.drawPath(path, paint)
    }

    /**
     * Alpha and the color filter go to the one paint, so the body and the arrow change together.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Any gravity but BOTTOM is drawn as TOP, the arrow at the bottom where TooltipDefaultView
        // leaves room for it.
        when (if (gravity == Gravity.BOTTOM) gravity else Gravity.TOP) {
            // The body stops arrowHeight above the bottom, and the apex touches the bottom edge.
            Gravity.TOP -> {
                bodyRect = RectF(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom - arrowHeight)
                val arrowPath = Path()
                arrowPath.moveTo(bounds.centerX() + arrowOffset - arrowWidth / 2f, bounds.bottom - arrowHeight)
                arrowPath.lineTo(bounds.centerX() + arrowOffset, bounds.bottom.toFloat())
                arrowPath.lineTo(bounds.centerX() + arrowOffset + arrowWidth / 2f, bounds.bottom - arrowHeight)
                arrowPath.lineTo(bounds.centerX() + arrowOffset - arrowWidth / 2f, bounds.bottom - arrowHeight)
                arrowPath.close()
                path = arrowPath
                arrowRect = RectF(
                        bounds.centerX() + arrowOffset - arrowWidth / 2f, bounds.bottom - arrowHeight,
                        bounds.centerX() + arrowOffset + arrowWidth / 2f, bounds.bottom.toFloat()
                )
            }
            // The body starts arrowHeight below the top, and the apex touches the top edge,
            // pointing up at an anchor above. Example: bounds 400 wide, arrowOffset 136 and
            // arrowWidth 20 put the apex at x 336 and the base from 326 to 346.
            Gravity.BOTTOM -> {
                bodyRect = RectF(bounds.left.toFloat(), bounds.top + arrowHeight, bounds.right.toFloat(), bounds.bottom.toFloat())
                val arrowPath = Path()
                arrowPath.moveTo(bounds.centerX() + arrowOffset - arrowWidth / 2f, bounds.top + arrowHeight)
                arrowPath.lineTo(bounds.centerX() + arrowOffset, bounds.top.toFloat())
                arrowPath.lineTo(bounds.centerX() + arrowOffset + arrowWidth / 2f, bounds.top + arrowHeight)
                arrowPath.lineTo(bounds.centerX() + arrowOffset - arrowWidth / 2f, bounds.top + arrowHeight)
                arrowPath.close()
                path = arrowPath
                arrowRect = RectF(
                        bounds.centerX() + arrowOffset - arrowWidth / 2f, bounds.top.toFloat(),
                        bounds.centerX() + arrowOffset + arrowWidth / 2f, bounds.top + arrowHeight
                )
            }
        }
    }
}
