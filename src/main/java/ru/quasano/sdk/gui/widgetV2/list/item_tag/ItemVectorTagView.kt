/*
 * Tag list item variant using a plain IconVectorView as its image, returned from the overridden
 * createImageView factory of ItemImageTagView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_tag

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconVectorView

class ItemVectorTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ItemImageTagView(context, attrs, defStyleAttr) {

    override fun createImageView(): IconVectorView {
        return IconVectorView(context)
    }
}
