/*
 * A headline row with a title text and an optional tappable action text, styled from the
 * ym_HeadLine attributes. The init block inflates the layout through inflateView and finds both
 * text views. It then applies the minimum height, the text appearances, the texts and the title's
 * line limit, and wires the action click last. A click on the action goes to the single
 * OnActionClickListener registered through setActionListener.
 */
package ru.quasano.sdk.gui.widget.headline

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.hide
import ru.quasano.sdk.gui.utils.extensions.show

open class HeadlinePrimaryActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_HeadlinePrimaryAction_Style
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface OnActionClickListener {
        fun onActionClick()
    }

    /**
     * actionViewListener is read when the click happens, so a listener set after construction
     * still gets clicks, and a click before any is set does nothing.
     */
    private val clickListener = OnClickListener {
        actionViewListener?.onActionClick()
    }
    private var actionViewListener: OnActionClickListener? = null

    private val titleView: AppCompatTextView
    val actionView: AppCompatTextView

    var title: CharSequence
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    /**
     * Setting null calls hide() on the action view and leaves its old text in place. A non-null
     * value calls show() and then sets the text.
     */
    var action: CharSequence? = null
        set(value) {
            field = value
            actionView.run {
                if (value != null) {
                    show()
                    text = value
                } else {
                    hide()
                }
            }
        }

    var actionViewId: Int
        get() = actionView.id
        set(value) {
            actionView.id = value
        }

    init {
        // This is called from init, so an override in a subclass runs before that subclass's own
        // properties are initialized.
        inflateView()
        titleView = findViewById(R.id.title)
        actionView = findViewById(R.id.action)

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ym_HeadLine,
            defStyleAttr,
            0
        ).apply {
            // A height of 0 or less, which includes the unset default, leaves minHeight unchanged.
            getDimensionPixelSize(R.styleable.ym_HeadLine_ym_HeadlineHeight, 0).let { height ->
                if (height > 0) {
                    minHeight = height
                }
            }

            getResourceId(R.styleable.ym_HeadLine_ym_HeadlineAppearance, 0).let {
                if (it != 0) {
                    TextViewCompat.setTextAppearance(titleView, it)
                }
            }

            // A missing attribute leaves whatever title text the inflated layout already has.
            getString(R.styleable.ym_HeadLine_ym_headline)?.let {
                title = it
            }

            getResourceId(R.styleable.ym_HeadLine_ym_ActionAppearance, 0).let {
                if (it != 0) {
                    TextViewCompat.setTextAppearance(actionView, it)
                }
            }

            // Unlike the title, the action is assigned even when the attribute is missing, so a
            // headline without ym_action starts with its action view hidden.
            getString(R.styleable.ym_HeadLine_ym_action).let {
                action = it
            }

            titleView.maxLines = getInteger(
                R.styleable.ym_HeadLine_ym_HeadlineTitleMaxLines,
                Int.MAX_VALUE
            )
        }.recycle()

        actionView.setOnClickListener(clickListener)
    }

    final override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        super.addView(child, params)
    }

    protected open fun inflateView() {
        inflate(context, R.layout.ym_gui_headline_primary_action, this)
    }

    fun setActionListener(actionClickListener: OnActionClickListener) {
        actionViewListener = actionClickListener
    }
}
