/*
 * Subclass of ItemImageLinkLargeView whose createImageView override returns an
 * IconVectorPrimaryView for the left image; all other behaviour comes from the parent.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_link_large

import android.content.Context
import android.util.AttributeSet
import kotlin.jvm.JvmOverloads
import ru.quasano.sdk.gui.widgetV2.image.IconVectorPrimaryView

class ItemVectorPrimaryLinkLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : ItemImageLinkLargeView(context, attrs, defStyleAttr) {

    override fun createImageView(): IconVectorPrimaryView {
        return IconVectorPrimaryView(context)
    }
}
