/*
 * Variant of the image bonus row whose createImageView returns an IconImageRoundView, so the
 * image, badges and enabled state go to that view.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_bonus

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.widgetV2.image.IconImageRoundView

class ItemImageRoundBonusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemImageBonusView(context, attrs, defStyleAttr) {

    override fun createImageView(): IconImageRoundView {
        return IconImageRoundView(context)
    }
}
