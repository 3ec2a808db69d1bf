/*
 * Icon list item that keeps all of ItemImageIconView's behaviour but draws its left image with an
 * IconImageRoundView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_icon

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widgetV2.image.IconImageRoundView

class ItemImageRoundIconView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.ym_ListItemIcon_Style
) : ItemImageIconView(context, attrs, defStyleAttr) {

    /**
     * Called from the parent's onViewInflated; each call returns a new view.
     */
    override fun createImageView(): IconImageRoundView {
        return IconImageRoundView(context)
    }
}
