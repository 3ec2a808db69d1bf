/*
 * Tip card whose left icon is an IconImageRoundView from the createImageView factory, with
 * R.attr.ym_TipImageRoundView_Style as its default style.
 */
package ru.quasano.sdk.gui.widgetV2.tip

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widgetV2.image.AbstractIconImageView
import ru.quasano.sdk.gui.widgetV2.image.IconImageRoundView

/**
 * TipImageRoundView is a variant of TipImageView with round left Image
 */
class TipImageRoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_TipImageRoundView_Style
) : TipImageView(context, attrs, defStyleAttr) {

    override fun createImageView(): AbstractIconImageView = IconImageRoundView(context)
}
