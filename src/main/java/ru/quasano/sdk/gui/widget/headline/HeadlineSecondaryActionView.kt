/*
 * A secondary variant of the action headline that keeps its parent's constructor. It swaps in its
 * own default style attribute and overrides inflateView to inflate the secondary action layout
 * instead.
 */
package ru.quasano.sdk.gui.widget.headline

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

/**
 * HeadlineSecondaryActionView - виджет для отображения заголовка c Secondary акцентом и действием.
 */
open class HeadlineSecondaryActionView : HeadlinePrimaryActionView {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.ym_HeadlineSecondaryAction_Style
    ) : super(context, attrs, defStyleAttr)

    override fun inflateView() {
        inflate(context, R.layout.ym_gui_headline_secondary_action, this)
    }
}
