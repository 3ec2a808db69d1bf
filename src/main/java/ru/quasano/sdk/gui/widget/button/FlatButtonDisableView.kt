package ru.quasano.sdk.gui.widget.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import ru.quasano.sdk.gui.gui.R

/**
 * A flat button in the secondary text colour, for the "hide" / "not now" choice.
 */
class FlatButtonDisableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FlatButtonView(context, attrs, defStyleAttr) {

    override fun textColorState(): ColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_type_secondary))
}
