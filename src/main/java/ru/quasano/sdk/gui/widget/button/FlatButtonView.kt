/*
 * A link-coloured text button whose text and compound icons share one colour state list from
 * textColorState, which subclasses override to recolour both.
 */
package ru.quasano.sdk.gui.widget.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.TextViewCompat
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.color.getLinkTextColorState

/**
 * A borderless text button in the link colour (color_type_disable while disabled).
 */
open class FlatButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatButton(context, attrs, defStyleAttr) {

    init {
        isAllCaps = false
        setBackgroundResource(R.drawable.bg_selectable_item)
        // textColorState is open and is called during construction, so an override runs before its
        // own class's property initializers.
        setTextColor(textColorState())
        setIconStateColor(textColorState())
    }

    protected open fun textColorState(): ColorStateList = context.getLinkTextColorState()

    /**
     * Tints the button's compound icons.
     */
    fun setIconStateColor(colors: ColorStateList) {
        TextViewCompat.setCompoundDrawableTintList(this, colors)
    }
}
