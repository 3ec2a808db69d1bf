/*
 * A FloatingActionButton used as an avatar, sized by a styled icon-size dimension instead of FAB
 * sizing; icons from setDrawable get an optional styled shape drawn over them.
 */
package ru.quasano.sdk.gui.widget.avatar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import androidx.annotation.AttrRes

import com.google.android.material.floatingactionbutton.FloatingActionButton

import ru.quasano.sdk.gui.drawable.ShapedDrawable
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStyleableDrawable

/**
 * Avatar component.
 *
 * @see R.styleable.ym_Avatar
 * @see R.styleable.ym_Avatar_ym_iconSize
 * @see R.styleable.ym_Avatar_ym_iconShape
 */
open class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.ym_AvatarDefaultView_Style
) : FloatingActionButton(context, attrs, defStyleAttr) {

    /**
     * Pixel size for both sides; 0 when the attribute is absent.
     */
    private var iconSize: Int = 0
    private var iconShape: Drawable? = null

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ym_Avatar,
            defStyleAttr,
            0
        ).run {
            iconSize = getDimensionPixelSize(
                R.styleable.ym_Avatar_ym_iconSize,
                0
            )
            iconShape = getStyleableDrawable(context, R.styleable.ym_Avatar_ym_iconShape)
            // Recycled after both reads; the TypedArray must not be used afterwards.
            recycle()
        }
    }

    fun setDrawable(icon: Drawable) {
        setImageDrawable(
            ShapedDrawable(icon) { canvas ->
                iconShape?.run {
                    // scaleType here is the view's own property, since Drawable has none;
                    // iconShape covers the whole canvas.
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    setBounds(0, 0, canvas.width, canvas.height)
                    draw(canvas)
                }
            }
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // E.g. iconSize 48 with AT_MOST 40 gives 40; EXACTLY uses the spec size; UNSPECIFIED gives
        // 48. Super is skipped.
        val width = resolveSize(iconSize, widthMeasureSpec)
        val height = resolveSize(iconSize, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }
}
