/*
 * A final HeadlinePrimaryActionView that falls back to the
 * ym_HeadlinePrimaryActionInverseLarge_Style theme attribute when no other style attribute is
 * passed.
 */
package ru.quasano.sdk.gui.widget.headline

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

class HeadlinePrimaryActionInverseLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_HeadlinePrimaryActionInverseLarge_Style
) : HeadlinePrimaryActionView(context, attrs, defStyleAttr)
