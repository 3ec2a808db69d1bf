package ru.quasano.sdk.gui.widgetV2.list.item_tag_large

import android.content.Context
import android.util.AttributeSet
import android.view.View
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widgetV2.list.item_detail_large.ItemDetailLargeView

/**
 * The tag row: a title over a subtitle with its value shown as a tag (a TagButtonView) on the
 * right.
 */
open class ItemTagLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemDetailLargeView(context, attrs, defStyleAttr) {

    override fun inflate() {
        View.inflate(context, R.layout.ym_gui_item_tag_l, this)
    }
}
