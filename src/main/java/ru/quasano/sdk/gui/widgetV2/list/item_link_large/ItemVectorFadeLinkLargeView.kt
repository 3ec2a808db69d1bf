/*
 * Subclass of ItemImageLinkLargeView that changes only the type of view used for the left image.
 * Its createImageView override returns an IconVectorFadeView built from the cell's context, and
 * everything else is inherited unchanged.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_link_large

import android.content.Context
import android.util.AttributeSet
import kotlin.jvm.JvmOverloads
import ru.quasano.sdk.gui.widgetV2.image.IconVectorFadeView

/**
 * Клеточка в списке: [ItemLinkLargeView] c векторной иконкой слева.
 */
class ItemVectorFadeLinkLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : ItemImageLinkLargeView(context, attrs, defStyleAttr) {

    override fun createImageView(): IconVectorFadeView {
        return IconVectorFadeView(context)
    }
}
