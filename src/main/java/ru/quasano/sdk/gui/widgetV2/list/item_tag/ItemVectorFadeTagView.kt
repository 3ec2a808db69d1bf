/*
 * Tag list item variant whose image slot is an IconVectorFadeView, supplied by overriding the
 * createImageView factory inherited from ItemImageTagView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_tag

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconVectorFadeView

class ItemVectorFadeTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ItemImageTagView(context, attrs, defStyleAttr) {

    override fun createImageView(): IconVectorFadeView {
        return IconVectorFadeView(context)
    }
}
