package ru.quasano.sdk.gui.widgetV2.list.item_detail

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.widgetV2.image.IconValuePrimaryView

/**
 * Value detail item whose left text is shown by an IconValuePrimaryView.
 */
class ItemValuePrimaryDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemValueDetailView(context, attrs, defStyleAttr) {

    /**
     * onViewInflated adds the returned view to the left image container, and the value, badges and
     * enabled state go to it.
     */
    override fun createValueView(): IconValuePrimaryView{
        return IconValuePrimaryView(context)
    }
}
