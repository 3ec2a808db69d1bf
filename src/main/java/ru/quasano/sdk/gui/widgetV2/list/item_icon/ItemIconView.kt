/*
 * Sets this row's minimum height to the normal row height once the base initialisation has run,
 * and leaves everything else to its parent.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_icon

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widgetV2.list.item_icon_large.ItemIconLargeView

/**
 * The one-line icon row: [ItemIconLargeView] at the normal row height.
 */
open class ItemIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemIconLargeView(context, attrs, defStyleAttr) {

    override fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        super.init(attrs, defStyleAttr)
        // Runs after super.init so this value replaces any minimum height the parent set there.
        minHeight = resources.getDimensionPixelSize(R.dimen.item_min_height_normal)
    }
}
