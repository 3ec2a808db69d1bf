/*
 * Large detail list item whose value view is an IconValueFadeView; only the factory differs from
 * ItemValueDetailLargeView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_detail_large

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconValueFadeView

class ItemValueFadeDetailLargeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ItemValueDetailLargeView(context, attrs, defStyleAttr) {

    /**
     * Returns a fresh fade-styled view on each call.
     */
    override fun createValueView(): IconValueFadeView {
        return IconValueFadeView(context)
    }
}
