/*
 * Variant of ItemImageTagLargeView whose image slot holds an IconVectorPrimaryView, supplied by
 * overriding createImageView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_tag_large

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.widgetV2.image.IconVectorPrimaryView

class ItemVectorPrimaryTagLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemImageTagLargeView(context, attrs, defStyleAttr) {

    override fun createImageView() = IconVectorPrimaryView(context)
}
