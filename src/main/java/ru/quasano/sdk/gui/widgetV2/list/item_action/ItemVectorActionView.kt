/*
 * Left-image action row whose createImageView returns an IconVectorView, so leftImage, both badges
 * and the enabled state go to it.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_action

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconVectorView

internal class ItemVectorActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemImageActionView(context, attrs, defStyleAttr) {

    override fun createImageView() = IconVectorView(context)

}
