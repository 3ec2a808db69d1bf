/*
 * A secondary variant of the icon headline. It keeps its parent's construction sequence and
 * overrides inflateView, so the secondary icon layout supplies the title and icon children.
 */
package ru.quasano.sdk.gui.widget.headline

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

/**
 * HeadlineSecondaryIconView - виджет для отображения заголовка c Secondary акцентом и иконкой.
 */
open class HeadlineSecondaryIconView : HeadlinePrimaryIconView {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.ym_HeadlineSecondaryIcon_Style
    ) : super(context, attrs, defStyleAttr)

    override fun inflateView() {
        inflate(context, R.layout.ym_gui_headline_secondary_icon, this)
    }
}
