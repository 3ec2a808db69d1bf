/*
 * Tag list item variant that plugs an IconVectorPrimaryView into its image slot by overriding the
 * createImageView factory from ItemImageTagView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_tag

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconVectorPrimaryView

class ItemVectorPrimaryTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ItemImageTagView(context, attrs, defStyleAttr) {

    override fun createImageView(): IconVectorPrimaryView {
        return IconVectorPrimaryView(context)
    }
}
