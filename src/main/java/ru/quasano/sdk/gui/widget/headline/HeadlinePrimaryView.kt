/*
 * A text view headline that cuts overflowing text with an ellipsis at the end and aligns text to
 * the bottom. Its minimum height, text appearance and line limit come from the ym_HeadLine
 * attributes resolved through defStyleAttr.
 */
package ru.quasano.sdk.gui.widget.headline

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import ru.quasano.sdk.gui.gui.R

/**
 * HeadlinePrimaryView - виджет для отображения заголовка c Primary акцентом для дальнейших кастомизаций.
 *
 */
open class HeadlinePrimaryView : AppCompatTextView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ym_HeadlinePrimary_Style) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        ellipsize = TextUtils.TruncateAt.END

        gravity = Gravity.BOTTOM

        val t = context.theme.obtainStyledAttributes(attrs, R.styleable.ym_HeadLine, defStyleAttr, 0)
        val minHeight = t.getDimensionPixelSize(
            R.styleable.ym_HeadLine_ym_HeadlineHeight, 0
        )

        // Zero is the default when the attribute is absent, and it leaves the minimum height
        // unchanged.
        if (minHeight > 0) {
            setMinHeight(minHeight)
        }

        val headlineAppearance = t.getResourceId(R.styleable.ym_HeadLine_ym_HeadlineAppearance, 0)
        if (headlineAppearance != 0) {
            TextViewCompat.setTextAppearance(this, headlineAppearance)
        }

        // Int.MAX_VALUE, used when the attribute is absent, places no limit on lines.
        maxLines = t.getInteger(R.styleable.ym_HeadLine_ym_HeadlineTitleMaxLines, Int.MAX_VALUE)

        t.recycle()
    }
}
