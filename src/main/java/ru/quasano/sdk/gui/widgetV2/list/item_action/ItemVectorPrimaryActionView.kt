/*
 * Plugs an IconVectorPrimaryView into ItemImageActionView by overriding createImageView; all other
 * behavior comes from the base class.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_action

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconVectorPrimaryView

internal class ItemVectorPrimaryActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemImageActionView(context, attrs, defStyleAttr) {

    override fun createImageView() = IconVectorPrimaryView(context)

}
