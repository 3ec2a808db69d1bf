/*
 * Shows a list item action row with a drawable in its left slot, held by an icon view that
 * subclasses supply through createImageView. onViewInflated builds that view and adds it to the
 * left image container. Only after that can leftImage, badge, notifyBadge and setEnabled be used,
 * since each reads the lateinit view. obtainAttrs fills the three drawables from styled
 * attributes, then passes on to the parent.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_action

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

internal open class ItemImageActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemActionView(context, attrs, defStyleAttr), HasLeftImage {

    /**
     * Set once in onViewInflated; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var leftImageView: AbstractIconImageView

    override var leftImage: Drawable?
        get() = leftImageView.image
        set(drawable) {
            // A null drawable hides the whole container; any non-null drawable shows it again.
            findViewById<FrameLayout>(R.id.left_image_container).setVisible(drawable != null)
            leftImageView.image = drawable
        }

    override fun onViewInflated() {
        super.onViewInflated()
        leftImageView = createImageView()
        findViewById<FrameLayout>(R.id.left_image_container).addView(leftImageView)
    }

    /**
     * Для возможности переопределения view в наследниках.
     */
    open fun createImageView(): AbstractIconImageView {
        return IconImageView(context)
    }

    override fun obtainAttrs(a: TypedArray) {
        // Runs before super.obtainAttrs, so these values are already set when the parent reads its
        // own attributes.
        leftImage = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_leftIcon)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)
        super.obtainAttrs(a)
    }

    override var badge: Drawable? = null
        set(value) {
            field = value
            leftImageView.setBadge(value)
        }

    var notifyBadge: Drawable? = null
        set(value) {
            field = value
            leftImageView.setNotifyBadge(value)
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        leftImageView.isEnabled = enabled
    }

}
