/*
 * Large detail list item whose image view is an IconVectorPrimaryView; only the factory differs
 * from ItemImageDetailLargeView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_detail_large

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconVectorPrimaryView

class ItemVectorPrimaryDetailLargeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ItemImageDetailLargeView(context, attrs, defStyleAttr) {

    /**
     * Returns a fresh primary vector view on each call.
     */
    override fun createImageView(): IconVectorPrimaryView {
        return IconVectorPrimaryView(context)
    }
}
