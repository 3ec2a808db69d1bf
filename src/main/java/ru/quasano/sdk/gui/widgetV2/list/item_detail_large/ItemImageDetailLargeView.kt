/*
 * Extends the large detail row with an icon on the left, held in a child view that onViewInflated
 * creates and adds to the left_image_container frame. The image, badge and notify badge properties
 * forward to that child, and the container is shown only while an image is set. Subclasses choose
 * the image view type by overriding createImageView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_detail_large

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

open class ItemImageDetailLargeView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ItemDetailLargeView(context, attrs, defStyleAttr), HasLeftImage {

  /**
   * Set only in onViewInflated; any property setter or setEnabled call that reaches it earlier
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var leftImageView: AbstractIconImageView

  override var leftImage: Drawable?
    get() = leftImageView.image
    set(value) {
      findViewById<FrameLayout>(R.id.left_image_container).setVisible(value != null)
      leftImageView.image = value
    }

  /**
   * The null initializer writes the backing field directly; only assignments through the custom
   * setter reach leftImageView.
   */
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
    // Left image and badges are applied before super.obtainAttrs, the reverse of the order in
    // ItemValueDetailLargeView.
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
