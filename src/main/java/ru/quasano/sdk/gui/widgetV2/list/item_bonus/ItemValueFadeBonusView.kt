/*
 * Variant of the value bonus row whose createValueView returns an IconValueFadeView, so the left
 * value and badges render through that view.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_bonus

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.widgetV2.image.IconValueFadeView

class ItemValueFadeBonusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemValueBonusView(context, attrs, defStyleAttr) {

    override fun createValueView(): IconValueFadeView {
        return IconValueFadeView(context)
    }
}
