package ru.quasano.sdk.gui.widget.text

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import ru.quasano.sdk.gui.gui.R

/**
 * Custom view for title 3 text
 *
 * xml attribute [R.attr.ym_textTitle3Style]
 */
class TextTitle3View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ym_textTitle3Style
) : AppCompatTextView(context, attrs, defStyleAttr)
