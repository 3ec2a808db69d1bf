/*
 * Supplies an IconVectorFadeView as the row's image view by overriding the createImageView factory
 * of ItemImageBonusView; all other behaviour is inherited.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_bonus

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconVectorFadeView

class ItemVectorFadeBonusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemImageBonusView(context, attrs, defStyleAttr) {
    override fun createImageView(): IconVectorFadeView {
        return IconVectorFadeView(context)
    }
}
