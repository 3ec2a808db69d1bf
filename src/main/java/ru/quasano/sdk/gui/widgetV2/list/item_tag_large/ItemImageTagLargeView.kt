/*
 * Large tag list item with a left icon: once inflated it builds an image view via the overridable
 * createImageView and adds it to the left image container. Its leftImage, badge and notifyBadge
 * properties, read from XML or set in code, forward drawables to that view, which also mirrors
 * enabled state.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_tag_large

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStyleableDrawable
import ru.quasano.sdk.gui.utils.extensions.setVisible
import ru.quasano.sdk.gui.widgetV2.image.AbstractIconImageView
import ru.quasano.sdk.gui.widgetV2.image.IconImageView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasLeftImage

open class ItemImageTagLargeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ItemTagLargeView(context, attrs, defStyleAttr), HasLeftImage {

    /**
     * Set in onViewInflated; the property setters and setEnabled dereference it, so calling them
     * earlier throws.
     */
    private lateinit var leftImageView: AbstractIconImageView

    override var leftImage: Drawable?
        get() = leftImageView.image
        set(value) {
            // Null hides the whole container; the getter reads the image view, with no backing
            // field.
            findViewById<FrameLayout>(R.id.left_image_container)
                .setVisible(value != null)
            leftImageView.image = value
        }

    override var badge: Drawable? = null
        set(value) {
            field = value
            leftImageView.badge = value
        }

    var notifyBadge: Drawable? = null
        set(value) {
            field = value
            leftImageView.notifyBadge = value
        }

    override fun onViewInflated() {
        super.onViewInflated()
        // Built here so an overriding createImageView picks the concrete view type.
        leftImageView = createImageView()
        findViewById<FrameLayout>(R.id.left_image_container).addView(leftImageView)
    }

    override fun obtainAttrs(a: TypedArray) {
        // Setters run here, so leftImageView must exist before attributes are read.
        leftImage = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_leftIcon)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)

        super.obtainAttrs(a)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        leftImageView.isEnabled = enabled
    }

    open fun createImageView(): AbstractIconImageView {
        return IconImageView(context)
    }
}
