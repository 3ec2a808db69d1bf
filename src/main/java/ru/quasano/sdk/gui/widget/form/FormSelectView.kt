/*
 * A tappable form row that shows a caption title, a body value and an arrow icon, all from the
 * view_form_select layout. The text properties read and write the inflated child views, so the
 * layout must be inflated before any setter runs, and the init block does that first. The arrow
 * shows only while the row is enabled and has a click listener. setEnabled and setOnClickListener
 * each recompute that from the other's current state.
 */
package ru.quasano.sdk.gui.widget.form

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getDimensionPixelOffset
import ru.quasano.sdk.gui.utils.extensions.getThemedColor
import ru.quasano.sdk.gui.utils.extensions.isVisible
import ru.quasano.sdk.gui.widget.text.TextBodyView
import ru.quasano.sdk.gui.widget.text.TextCaption1View

open class FormSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The getter always reads the inflated TextCaption1View, so the backing field is only a copy
     * of the last value set and is never returned.
     */
    var title: CharSequence? = null
        get() = findViewById<TextCaption1View>(R.id.title).text
        set(value) {
            field = value
            findViewById<TextCaption1View>(R.id.title).text = value
        }

    var value: CharSequence? = null
        get() = findViewById<TextBodyView>(R.id.value).text
        set(value) {
            field = value
            findViewById<TextBodyView>(R.id.value).text = value
        }

    // Assigned directly to the field: the arrow view does not exist until the layout is inflated
    @ColorInt
    var iconTintColor: Int = context.getThemedColor(R.attr.colorLink)
        set(value) {
            field = value
            val tintStateList = ColorStateList.valueOf(value)
            ImageViewCompat.setImageTintList(findViewById<AppCompatImageView>(R.id.arrow), tintStateList)
        }

    init {
        // Must come before the styled attributes are applied, because the title, value and enabled
        // setters below all look up child views by id.
        inflate(context, R.layout.view_form_select, this)
        minHeight = getDimensionPixelOffset(R.dimen.item_min_height_very_large)
        background = AppCompatResources.getDrawable(context, R.drawable.bg_selectable_item)
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ym_ListItem,
            defStyleAttr,
            0
        ).apply {
            title = getString(R.styleable.ym_ListItem_ym_title)
            value = getString(R.styleable.ym_ListItem_ym_value)
            // This runs the setEnabled override; no listener is attached yet, so
            // hasOnClickListeners() is false and the arrow starts hidden even when enabled is
            // true.
            isEnabled = getBoolean(R.styleable.ym_ListItem_ym_item_enabled, true)
        }.recycle()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // With a listener set, enabling shows the arrow and disabling hides it; with none, it
        // stays hidden either way.
        findViewById<View>(R.id.arrow).isVisible = enabled && hasOnClickListeners()
        findViewById<TextBodyView>(R.id.value).isEnabled = enabled
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        findViewById<View>(R.id.arrow).isVisible = l != null && isEnabled
    }
}
