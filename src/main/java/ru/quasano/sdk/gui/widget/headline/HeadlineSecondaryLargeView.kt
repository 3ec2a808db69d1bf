/*
 * A secondary headline text view that differs from its parent only by its default style attribute,
 * from which its attributes resolve.
 */
package ru.quasano.sdk.gui.widget.headline

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

/**
 * Хедлайн в secondary варианте большого размера.
 */
open class HeadlineSecondaryLargeView : HeadlineSecondaryView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ym_HeadlineSecondaryLarge_Style) : super(context, attrs, defStyleAttr)

}
