package ru.quasano.sdk.gui.widgetV2.list.item_icon_large

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widgetV2.list.item_detail_large.ItemDetailLargeView

/**
 * The icon row: a left icon slot with a title over a subtitle ([ItemDetailLargeView] whose value
 * stays empty unless set), styled by ym_ListItemIconLarge_Style.
 */
open class ItemIconLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemIconLarge_Style
) : ItemDetailLargeView(context, attrs, defStyleAttr)
