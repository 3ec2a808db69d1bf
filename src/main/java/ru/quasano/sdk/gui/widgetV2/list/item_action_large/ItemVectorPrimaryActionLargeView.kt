/*
 * Image list item variant whose only change is overriding createImageView to supply an
 * IconVectorPrimaryView; everything else comes from ItemImageActionLargeView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_action_large

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconVectorPrimaryView

class ItemVectorPrimaryActionLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemImageActionLargeView(context, attrs, defStyleAttr) {

    override fun createImageView(): IconVectorPrimaryView {
        return IconVectorPrimaryView(context)
    }
}
