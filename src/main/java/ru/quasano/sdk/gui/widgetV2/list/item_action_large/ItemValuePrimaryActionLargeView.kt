/*
 * Value list item variant that only overrides createValueView, so the left container holds an
 * IconValuePrimaryView while inheriting all value and badge handling.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_action_large

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconValuePrimaryView

class ItemValuePrimaryActionLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemValueActionLargeView(context, attrs, defStyleAttr) {

    override fun createValueView(): IconValuePrimaryView {
        return IconValuePrimaryView(context)
    }
}
