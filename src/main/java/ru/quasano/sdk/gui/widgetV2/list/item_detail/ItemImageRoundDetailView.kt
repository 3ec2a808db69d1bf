/*
 * Image detail item whose left picture is drawn by an IconImageRoundView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_detail

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.widgetV2.image.IconImageRoundView

class ItemImageRoundDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemImageDetailView(context, attrs, defStyleAttr) {

    /**
     * Called by onViewInflated; the returned view then receives the left image, badge and notify
     * badge.
     */
    override fun createImageView(): IconImageRoundView {
        return IconImageRoundView(context)
    }
}
