/*
 * Variant of the value bonus row whose createValueView returns an IconValuePrimaryView, which then
 * receives the left value, badges and enabled state.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_bonus

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.widgetV2.image.IconValuePrimaryView

class ItemValuePrimaryBonusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemValueBonusView(context, attrs, defStyleAttr) {

    override fun createValueView(): IconValuePrimaryView {
        return IconValuePrimaryView(context)
    }
}
