/*
 * A square image view whose size and drawable come from the ym_ListImageView theme attributes. It
 * shows every image through the image setter, which tints it with getImageTintColor, and
 * subclasses change only that colour.
 */
package ru.quasano.sdk.gui.widgetV2.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatImageView
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.color.getLinkTextColorState
import ru.quasano.sdk.gui.utils.extensions.getStyleableDrawable
import ru.quasano.sdk.gui.utils.extensions.tint

open class IconVectorSmallView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ym_ListVectorSmallView_Style
) : AppCompatImageView(context, attrs, defStyleAttr), HasImage {

    @Suppress("DEPRECATION")
    override var image: Drawable? = null
        set(value) {
            field = value
            // A null image is cleared without tinting.
            value?.tint(getImageTintColor())
            setImageDrawable(value)
        }

    @Px
    private val imageSize: Int

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ym_ListImageView, defStyleAttr, 0)
        // Defaults to 0 when the attribute is missing, which makes onMeasure report a 0×0 view.
        imageSize = a.getDimensionPixelSize(R.styleable.ym_ListImageView_ym_imageSize, 0)

        // Assigned through the setter so the styled drawable is tinted too. getImageTintColor is a
        // virtual call made during construction, so overrides must not depend on subclass fields,
        // which are not yet initialised.
        @Suppress("DEPRECATION")
        image = a.getStyleableDrawable(context, R.styleable.ym_ListImageView_ym_image)

        isEnabled = a.getBoolean(R.styleable.ym_ListImageView_ym_image_enabled, true)
        // Recycled only after every attribute above has been read.
        a.recycle()
    }

    protected open fun getImageTintColor() = context.getLinkTextColorState()

    // Always a square of imageSize, regardless of the parent's constraints
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(imageSize, imageSize)
    }
}
