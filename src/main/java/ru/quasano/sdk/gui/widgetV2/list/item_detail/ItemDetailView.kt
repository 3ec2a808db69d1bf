package ru.quasano.sdk.gui.widgetV2.list.item_detail

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widgetV2.list.item_detail_large.ItemDetailLargeView

/**
 * The one-line detail row (title and value): [ItemDetailLargeView] at the normal row height.
 */
open class ItemDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemDetailLargeView(context, attrs, defStyleAttr) {

    override fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        super.init(attrs, defStyleAttr)
        minHeight = resources.getDimensionPixelSize(R.dimen.item_min_height_normal)
    }
}
