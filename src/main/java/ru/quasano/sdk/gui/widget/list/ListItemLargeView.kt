/*
 * Base for the large list items that, once the parent is built, overrides vertical padding and
 * raises the minimum height.
 */
package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

open class ListItemLargeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ListItemView(context, attrs, defStyleAttr) {
    init {
        val vertical = resources.getDimension(R.dimen.ym_spaceM).toInt()
        // Left and right padding are kept; only top and bottom are replaced, so any vertical
        // padding from the style is overwritten.
        setPadding(paddingLeft, vertical, paddingRight, vertical)
        minimumHeight = resources.getDimension(R.dimen.item_min_height_very_large).toInt()
    }
}
