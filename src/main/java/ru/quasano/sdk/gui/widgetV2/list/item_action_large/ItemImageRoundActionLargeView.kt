/*
 * Uses an IconImageRoundView as the left icon of the large action row; everything else is
 * inherited from ItemImageActionLargeView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_action_large

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconImageRoundView

class ItemImageRoundActionLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemImageActionLargeView(context, attrs, defStyleAttr) {

    override fun createImageView() = IconImageRoundView(context)

}
