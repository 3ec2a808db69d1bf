/*
 * Variant of the image bonus row whose createImageView returns an IconVectorView, which then
 * receives the left image, badges and enabled state.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_bonus

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.widgetV2.image.IconVectorView

class ItemVectorBonusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemImageBonusView(context, attrs, defStyleAttr) {

    override fun createImageView(): IconVectorView {
        return IconVectorView(context)
    }
}
