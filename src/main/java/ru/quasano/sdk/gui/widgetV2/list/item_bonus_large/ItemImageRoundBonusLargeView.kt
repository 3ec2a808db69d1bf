/*
 * Swaps in an IconImageRoundView as the left icon of the large bonus row. The base class adds it
 * to the left image container during inflation.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_bonus_large

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconImageRoundView

class ItemImageRoundBonusLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemImageBonusLargeView(context, attrs, defStyleAttr) {
    override fun createImageView(): IconImageRoundView {
        return IconImageRoundView(context)
    }
}
