/*
 * Keeps the tag row's layout and behaviour and only lowers its minimum height to the normal row
 * height after the base initialisation.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_tag

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widgetV2.list.item_tag_large.ItemTagLargeView

/**
 * The one-line tag row: [ItemTagLargeView] at the normal row height.
 */
open class ItemTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemTagLargeView(context, attrs, defStyleAttr) {

    override fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        super.init(attrs, defStyleAttr)
        // Set after super.init so it replaces the minimum height the parent set there.
        minHeight = resources.getDimensionPixelSize(R.dimen.item_min_height_normal)
    }
}
