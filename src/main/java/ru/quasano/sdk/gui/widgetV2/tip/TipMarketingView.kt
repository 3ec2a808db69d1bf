/*
 * Tip card using an IconVectorFadeInverseView as its left icon, with
 * R.attr.ym_TipMarketingView_Style as its default style; apart from that default it matches
 * TipVectorFadeInverseView.
 */
package ru.quasano.sdk.gui.widgetV2.tip

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widgetV2.image.AbstractIconImageView
import ru.quasano.sdk.gui.widgetV2.image.IconVectorFadeInverseView

class TipMarketingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_TipMarketingView_Style
) : TipImageView(context, attrs, defStyleAttr) {

    override fun createImageView(): AbstractIconImageView {
        return IconVectorFadeInverseView(context)
    }
}
