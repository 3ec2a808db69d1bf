/*
 * Tip card with an IconVectorAlertFadeView as its left icon from the createImageView factory, and
 * R.attr.ym_TipVectorAlertFadeView_Style as its default style.
 */
package ru.quasano.sdk.gui.widgetV2.tip

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widgetV2.image.AbstractIconImageView
import ru.quasano.sdk.gui.widgetV2.image.IconVectorAlertFadeView

class TipVectorAlertFadeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_TipVectorAlertFadeView_Style
) : TipImageView(context, attrs, defStyleAttr) {

    override fun createImageView(): AbstractIconImageView {
        return IconVectorAlertFadeView(context)
    }
}
