/*
 * An InformerView whose default style attribute is the alert style; layout and behaviour are
 * unchanged.
 */
package ru.quasano.sdk.gui.widgetV2.informer

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

class InformerAlertView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_InformerAlert_Style
) : InformerView(context, attrs, defStyleAttr)
