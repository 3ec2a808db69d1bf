/*
 * Extends the large detail row with a text value on the left, shown in an IconValueView that
 * onViewInflated creates and adds to the left_image_container frame. The leftValue, badge and
 * notify badge properties forward to that view, and the container is visible only while leftValue
 * is non-null. Subclasses can supply a different value view by overriding createValueView.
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
import ru.quasano.sdk.gui.widgetV2.image.IconValueView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasLeftValue

open class ItemValueDetailLargeView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ItemDetailLargeView(context, attrs, defStyleAttr), HasLeftValue {

  /**
   * Assigned in onViewInflated; touching it before then throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var leftValueView: IconValueView

  override var leftValue: CharSequence?
    get() = leftValueView.value
    set(value) {
      findViewById<FrameLayout>(R.id.left_image_container).setVisible(value != null)
      leftValueView.value = value
    }

  override var badge: Drawable? = null
    set(value) {
      field = value
      leftValueView.badge = value
    }

  var notifyBadge: Drawable? = null
    set(value) {
      field = value
      leftValueView.notifyBadge = value
    }

  override fun onViewInflated() {
    super.onViewInflated()
    leftValueView = createValueView()
    findViewById<FrameLayout>(R.id.left_image_container).addView(leftValueView)
  }

  override fun obtainAttrs(a: TypedArray) {
    // Base attributes are applied first here; a missing ym_leftValue gives null, which hides the
    // left container.
    super.obtainAttrs(a)
    leftValue = a.getText(R.styleable.ym_ListItem_ym_leftValue)
    badge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_badge)
    notifyBadge = a.getStyleableDrawable(context, R.styleable.ym_ListItem_ym_notifyBadge)
  }

  override fun setEnabled(enabled: Boolean) {
    // The value view is updated before the base class handles the rest of the row.
    leftValueView.isEnabled = enabled
    super.setEnabled(enabled)
  }

  open fun createValueView(): IconValueView {
    return IconValueView(context)
  }
}
