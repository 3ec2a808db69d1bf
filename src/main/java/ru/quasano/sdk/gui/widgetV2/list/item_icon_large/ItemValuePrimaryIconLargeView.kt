/*
 * Large-icon value item whose left value is drawn by IconValuePrimaryView; only the factory
 * changes, so text, badges and enabled state behave as in the parent.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_icon_large

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widgetV2.image.IconValuePrimaryView

class ItemValuePrimaryIconLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemIconLarge_Style
) : ItemValueIconLargeView(context, attrs, defStyleAttr) {

    override fun createValueView(): IconValuePrimaryView {
        return IconValuePrimaryView(context)
    }

}
