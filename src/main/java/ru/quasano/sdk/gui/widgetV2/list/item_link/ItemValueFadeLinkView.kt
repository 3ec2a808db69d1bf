/*
 * Value link item whose left slot uses IconValueFadeView; attribute reading, badges and the
 * enabled state come from ItemValueLinkView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_link

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.widgetV2.image.IconValueFadeView

class ItemValueFadeLinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ItemValueLinkView(context, attrs, defStyleAttr) {

    override fun createValueView(): IconValueFadeView {
        return IconValueFadeView(context)
    }

}
