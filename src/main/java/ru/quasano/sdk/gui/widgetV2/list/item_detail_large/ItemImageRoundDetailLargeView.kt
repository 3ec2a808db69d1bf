/*
 * Same large detail row as ItemImageDetailLargeView, except that its createImageView hook supplies
 * an IconImageRoundView for the left icon instead of the default IconImageView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_detail_large

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconImageRoundView

class ItemImageRoundDetailLargeView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ItemImageDetailLargeView(context, attrs, defStyleAttr) {

  override fun createImageView(): IconImageRoundView {
    return IconImageRoundView(context)
  }
}
