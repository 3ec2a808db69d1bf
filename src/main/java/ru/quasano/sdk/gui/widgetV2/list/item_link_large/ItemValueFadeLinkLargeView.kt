/*
 * Large link list cell that keeps all the left-value behaviour of ItemValueLinkLargeView and only
 * overrides its createValueView hook, so inflation places an IconValueFadeView in the left
 * container.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_link_large

import android.content.Context
import android.util.AttributeSet
import kotlin.jvm.JvmOverloads
import ru.quasano.sdk.gui.widgetV2.image.IconValueFadeView

class ItemValueFadeLinkLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : ItemValueLinkLargeView(context, attrs, defStyleAttr) {

    override fun createValueView(): IconValueFadeView {
        return IconValueFadeView(context)
    }
}
