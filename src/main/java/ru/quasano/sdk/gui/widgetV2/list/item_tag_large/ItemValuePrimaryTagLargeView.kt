/*
 * Variant of ItemValueTagLargeView whose left value is drawn by an IconValuePrimaryView, returned
 * from createValueView when the base view is inflated.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_tag_large

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.widgetV2.image.IconValuePrimaryView

class ItemValuePrimaryTagLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemValueTagLargeView(context, attrs, defStyleAttr) {

    override fun createValueView() = IconValuePrimaryView(context)
}
