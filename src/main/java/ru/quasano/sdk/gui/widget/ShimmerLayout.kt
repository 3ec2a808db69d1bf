/*
 * Overlays a moving gradient band on a FrameLayout's children. startShimmerAnimation creates one
 * repeating animator that moves shimmerPosition from -1 to 1 every 1.2 s and redraws each step.
 * dispatchDraw paints the band after the children. Detaching cancels and drops the animator, so it
 * must be started again after reattaching.
 */
package ru.quasano.sdk.gui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Draws a light band sweeping over its children from left to right while the animation runs.
 */
open class ShimmerLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var animator: ValueAnimator? = null

    /** Where the band is, as a fraction of the width (-1 before the left edge, 1 past the right). */
    private var shimmerPosition = 0f

    val isShimmerStarted: Boolean get() = animator?.isStarted == true

    init {
        setWillNotDraw(false)
    }

    fun startShimmerAnimation() {
        // A second call does nothing while an animator exists.
        if (animator != null) return
        animator = ValueAnimator.ofFloat(-1f, 1f).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                shimmerPosition = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (animator == null || width == 0) return
        // The gradient spans one width, starting at shimmerPosition × width, with its middle
        // colour halfway. For width 200 and position -0.5 it runs from -100 to 100 and peaks at 0;
        // at -1 and 1 it lies wholly past the left or right edge.
        val start = shimmerPosition * width
        paint.shader = LinearGradient(start, 0f, start + width, 0f,
            intArrayOf(Color.TRANSPARENT, 0x66FFFFFF, Color.TRANSPARENT), null, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }
}
