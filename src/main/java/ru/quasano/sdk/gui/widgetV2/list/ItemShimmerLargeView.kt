/*
 * Placeholder list item that fills itself from a fixed layout and starts its shimmer animation as
 * soon as it is constructed.
 */
package ru.quasano.sdk.gui.widgetV2.list

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widget.ShimmerLayout

/**
 * Заглушка для элемента списка из макета с запущенной анимацией мерцания.
 */
class ItemShimmerLargeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : ShimmerLayout(context, attrs, defStyleAttr) {

    init {
        // Inflated into this view itself, so the layout's views become its children.
        inflate(context, R.layout.ym_gui_item_shimmer_l, this)
        startShimmerAnimation()
    }
}
