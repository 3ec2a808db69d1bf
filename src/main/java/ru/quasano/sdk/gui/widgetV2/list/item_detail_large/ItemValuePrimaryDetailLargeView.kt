/*
 * Large detail list item whose value view is an IconValuePrimaryView; only the factory differs
 * from ItemValueDetailLargeView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_detail_large

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconValuePrimaryView

class ItemValuePrimaryDetailLargeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ItemValueDetailLargeView(context, attrs, defStyleAttr) {

    /**
     * Returns a fresh primary-styled view on each call.
     */
    override fun createValueView(): IconValuePrimaryView {
        return IconValuePrimaryView(context)
    }
}
