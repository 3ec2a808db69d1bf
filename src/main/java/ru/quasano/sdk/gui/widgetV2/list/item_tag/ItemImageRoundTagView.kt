/*
 * Variant of the image tag list item whose left image is an IconImageRoundView; it overrides only
 * the factory hook, so attribute, badge and enabled handling all come from ItemImageTagView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_tag

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.widgetV2.image.IconImageRoundView

public class ItemImageRoundTagView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ItemImageTagView(context, attrs, defStyleAttr) {

    override fun createImageView(): IconImageRoundView {
        return IconImageRoundView(context)
    }

}
