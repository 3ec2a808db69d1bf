package ru.quasano.sdk.gui.widgetV2.list

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

/**
 * Элемент списка с переключателем во вторичном стиле.
 * Для изменения состояния переключателя используется метод [setChecked(Boolean)] или
 * поле [isChecked]. Для установки листенера по изменению состояния переключателя служит [setOnCheckedChangeListener].
 */
class ItemSecondarySwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = R.attr.ym_ListItemSecondarySwitch_Style)
    : ItemSwitchView(context, attrs, defStyleAttr) {

    init {
        // Runs after ItemSwitchView's init, so this plain sans-serif replaces the medium typeface
        // set by the parent for the secondary style.
        typeface = Typeface.SANS_SERIF
    }
}
