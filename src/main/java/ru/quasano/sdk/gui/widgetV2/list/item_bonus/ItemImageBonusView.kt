/*
 * Extends the bonus row with a left icon view, built by the overridable createImageView and placed
 * into the left image container during onViewInflated, before any attributes are read. The left
 * image, badge and notify badge are forwarded to that icon view, and enabling or disabling the row
 * also reaches it.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_bonus

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStyleableDrawable
import ru.quasano.sdk.gui.utils.extensions.visible
import ru.quasano.sdk.gui.widgetV2.image.AbstractIconImageView
import ru.quasano.sdk.gui.widgetV2.image.IconImageView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasLeftImage

open class ItemImageBonusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemBonusView(context, attrs, defStyleAttr), HasLeftImage {

    private lateinit var leftImageView: AbstractIconImageView

    override var leftImage: Drawable?
        get() = leftImageView.image
        set(value) {
            // The container is shown only when an image is set, so assigning null hides the left
            // slot.
            findViewById<FrameLayout>(R.id.left_image_container).visible = value != null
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
        leftImageView = createImageView()
        findViewById<FrameLayout>(R.id.left_image_container).addView(leftImageView)
    }

    override fun obtainAttrs(a: TypedArray) {
        leftImage = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_leftIcon)
        badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
        notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)
        // The drawables are applied before super reads the title and enabled state; either order
        // works because leftImageView already exists at this point.
        super.obtainAttrs(a)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Runs after super has faded the title and bonus image, so the icon view ends up in the
        // same enabled state.
        leftImageView.setEnabled(enabled)
    }

    open fun createImageView(): AbstractIconImageView = IconImageView(context)
}
