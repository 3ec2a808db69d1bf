/*
 * Value action row whose createValueView returns an IconValuePrimaryView, which then takes the
 * left text, both badges and the enabled state.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_action

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconValuePrimaryView

internal class ItemValuePrimaryActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemValueActionView(context, attrs, defStyleAttr) {

    override fun createValueView() = IconValuePrimaryView(context)

}
