package ru.quasano.sdk.gui.widget.headline

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

/**
 * HeadlineSecondaryView - виджет для отображения заголовка с Secondary акцентом для дальнейших кастомизаций.
 */
open class HeadlineSecondaryView : HeadlinePrimaryView {

    /**
     * Changes only the default style attribute; all attribute handling is inherited.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ym_HeadlineSecondary_Style) : super(
        context,
        attrs,
        defStyleAttr
    )
}
