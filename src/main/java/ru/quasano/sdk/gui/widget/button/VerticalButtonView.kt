/*
 * Stacks an image view above a text view in a vertical LinearLayout and configures both from
 * styleable attributes read once in init. The image view comes from the overridable createImage,
 * and the text properties delegate to the inner text view. Setting icon to null hides the whole
 * button, and the enabled state is pushed to both children.
 */
package ru.quasano.sdk.gui.widget.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStyleableDrawable
import ru.quasano.sdk.gui.utils.extensions.hide
import ru.quasano.sdk.gui.utils.extensions.show
import ru.quasano.sdk.gui.utils.properties.TextAppearanceProperty
import ru.quasano.sdk.gui.utils.properties.TextValueProperty
import ru.quasano.sdk.gui.widgetV2.image.HasImage
import ru.quasano.sdk.gui.widgetV2.image.IconVectorSmallView

open class VerticalButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_VerticalButton_Style
) : LinearLayout(context, attrs, defStyleAttr) {

    private val textView = AppCompatTextView(context).apply {
        gravity = Gravity.CENTER_HORIZONTAL
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * createImage runs while this base class is still being constructed, before any subclass field
     * is initialized, so overrides may use only context.
     */
    private val iconView: HasImage = createImage()

    var text: CharSequence? by TextValueProperty { textView }
    var textAppearance: Int by TextAppearanceProperty { textView }

    var icon: Drawable? = null
        set(value) {
            field = value
            // show()/hide() are applied to the whole button
            if (value != null) {
                iconView.image = value
                show()
            } else {
                // A null icon leaves iconView.image at its previous value, so only visibility
                // changes.
                hide()
            }
        }

    /**
     * This block runs after the textView and iconView initializers above, and the icon setter and
     * setEnabled depend on both being set.
     */
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ym_Button,
            defStyleAttr,
            0
        )

        val textAppearanceResourceId = a.getResourceId(R.styleable.ym_Button_ym_ButtonTextAppearance, 0)
        // Zero means the attribute is absent, so the text view keeps its default appearance.
        if (textAppearanceResourceId != 0) {
            textAppearance = textAppearanceResourceId
        }
        // This is applied after the text appearance, so an explicit ym_text_color overrides the
        // appearance colour.
        a.getColorStateList(R.styleable.ym_Button_ym_text_color)?.let {
            textView.setTextColor(it)
        }
        a.getText(R.styleable.ym_Button_ym_text)?.let {
            text = it
        }
        a.getStyleableDrawable(context, R.styleable.ym_Button_ym_icon)?.let {
            icon = it
        }
        // This goes through the overridden setEnabled, so both children get the same state; the
        // default is enabled.
        isEnabled = a.getBoolean(R.styleable.ym_Button_ym_enabled, true)

        a.recycle()

        val ta = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TextInputView,
            defStyleAttr,
            0
        )

        // Int.MAX_VALUE leaves the line count unlimited. With android:maxLines=2, a three-line
        // label is cut after the second line and ends with an ellipsis.
        textView.maxLines =
            ta.getInt(R.styleable.TextInputView_android_maxLines, Int.MAX_VALUE)
        ta.recycle()

        addView(iconView as View, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })

        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = resources.getDimensionPixelOffset(R.dimen.ym_spaceXS)
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        (iconView as View).isEnabled = enabled
        textView.isEnabled = enabled
    }

    open fun createImage(): HasImage = IconVectorSmallView(context)
}
