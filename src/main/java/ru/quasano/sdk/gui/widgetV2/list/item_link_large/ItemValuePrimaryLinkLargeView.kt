/*
 * Variant of ItemValueLinkLargeView that overrides createValueView to supply an
 * IconValuePrimaryView, so inflation puts that view in the left container; everything else is
 * inherited.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_link_large

import android.content.Context
import android.util.AttributeSet
import kotlin.jvm.JvmOverloads
import ru.quasano.sdk.gui.widgetV2.image.IconValuePrimaryView

class ItemValuePrimaryLinkLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : ItemValueLinkLargeView(context, attrs, defStyleAttr) {

    override fun createValueView(): IconValuePrimaryView {
        return IconValuePrimaryView(context)
    }
}
