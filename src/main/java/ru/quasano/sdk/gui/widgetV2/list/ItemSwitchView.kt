package ru.quasano.sdk.gui.widgetV2.list

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import ru.quasano.sdk.gui.gui.R

/**
 * Элемент списка с переключателем.
 * Для изменения состояния переключателя используется метод [setChecked(Boolean)] или
 * поле [isChecked]. Для установки листенера по изменению состояния переключателя служит [setOnCheckedChangeListener].
 */

@Suppress("LeakingThis")
open class ItemSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = R.attr.ym_ListItemSwitch_Style)
    : SwitchCompat(context, attrs, defStyleAttr) {

    init {
        // Runs after the SwitchCompat constructor has applied style attributes, so this typeface
        // overrides any set there; subclasses may replace it in their own init.
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }
}
