/*
 * The action row from ItemActionLargeView, with a lower minimum height.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_action

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widgetV2.list.item_action_large.ItemActionLargeView

/**
 * The one-line action row: [ItemActionLargeView] at the normal row height.
 */
open class ItemActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemActionLargeView(context, attrs, defStyleAttr) {

    override fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        super.init(attrs, defStyleAttr)
        // Assigned after super.init, so it replaces any minimum height set there.
        minHeight = resources.getDimensionPixelSize(R.dimen.item_min_height_normal)
    }
}
