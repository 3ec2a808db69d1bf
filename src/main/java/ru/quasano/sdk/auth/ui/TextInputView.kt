/*
 * A TextInputLayout that adds its own TextInputEditText child in init, so the edit text exists as
 * soon as the view is constructed and text reads straight from it.
 */
package ru.quasano.sdk.auth.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** A text field with its error line below. */
class TextInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputLayout(context, attrs) {

    init {
        addView(TextInputEditText(getContext()))
    }

    /**
     * Narrowed to non-null; checkNotNull throws IllegalStateException if no edit text is attached.
     */
    override fun getEditText(): EditText = checkNotNull(super.getEditText())

    val text: CharSequence
        get() = editText.text
}
