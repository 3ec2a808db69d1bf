/*
 * Same left-image action row, with createImageView supplying an IconImageRoundView that receives
 * every drawable, badge and enabled state set by the parent.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_action

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconImageRoundView

internal class ItemImageRoundActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemImageActionView(context, attrs, defStyleAttr) {

    override fun createImageView() = IconImageRoundView(context)

}
