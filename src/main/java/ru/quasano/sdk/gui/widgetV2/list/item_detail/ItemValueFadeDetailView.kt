/*
 * Value detail item whose left text is shown by an IconValueFadeView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_detail

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.widgetV2.image.IconValueFadeView

class ItemValueFadeDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemValueDetailView(context, attrs, defStyleAttr) {

    /**
     * Called by onViewInflated; the returned view then receives the left value, badge and notify
     * badge and follows setEnabled.
     */
    override fun createValueView(): IconValueFadeView{
        return IconValueFadeView(context)
    }
}
