package ru.quasano.sdk.gui.utils.properties

import android.widget.TextView
import androidx.core.widget.TextViewCompat
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A text appearance applied to the view that [view] finds at the time it is set. A value of 0 or
 * less (-1 from an unset attribute) is kept but applies nothing.
 */
class TextAppearanceProperty<T>(private val view: () -> TextView) : ReadWriteProperty<T, Int> {

    private var value = -1

    override fun getValue(thisRef: T, property: KProperty<*>): Int = value

    override fun setValue(thisRef: T, property: KProperty<*>, value: Int) {
        this.value = value
        if (value > 0) TextViewCompat.setTextAppearance(view(), value)
    }
}

/**
 * The text of the view that [view] finds.
 */
class TextValueProperty<T>(private val view: () -> TextView) : ReadWriteProperty<T, CharSequence?> {

    override fun getValue(thisRef: T, property: KProperty<*>): CharSequence? = view().text

    override fun setValue(thisRef: T, property: KProperty<*>, value: CharSequence?) {
        view().text = value
    }
}
