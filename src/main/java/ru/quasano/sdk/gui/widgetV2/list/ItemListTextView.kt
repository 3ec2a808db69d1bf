/*
 * A list row built entirely in code: an icon followed by a title in a horizontal LinearLayout. The
 * enabled state chooses both the text color and the icon. When enabled, the row shows a tick in
 * the primary color. When disabled, it shows a cross in the disabled color. The colors are
 * declared above the init block, so they are already set when init assigns isEnabled and
 * setEnabled runs. The two icons are created lazily the first time setEnabled needs one.
 */
package ru.quasano.sdk.gui.widgetV2.list

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.tint
import ru.quasano.sdk.gui.utils.properties.TextAppearanceProperty
import ru.quasano.sdk.gui.widget.text.TextBodyView
import ru.quasano.sdk.gui.widgetV2.list.item_modifier.HasTitle

internal class ItemListTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HasTitle {

    override var titleAppearance: Int by TextAppearanceProperty { titleView }

    override var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    private val enableColor = ContextCompat.getColor(context, R.color.color_type_primary)
    private val disableColor = ContextCompat.getColor(context, R.color.color_type_disable)

    private val enableIcon by lazy {
        // requireNotNull throws if the drawable cannot be loaded. Each icon is tinted once and
        // then reused on later state changes.
        requireNotNull(AppCompatResources.getDrawable(context, R.drawable.ic_ok_m))
            .apply { tint(enableColor) }
    }

    private val disableIcon by lazy {
        requireNotNull(AppCompatResources.getDrawable(context, R.drawable.ic_close_m))
            .apply { tint(disableColor) }
    }

    private val iconView: ImageView
    private val titleView: TextBodyView

    init {
        orientation = HORIZONTAL
        val vertical = resources.getDimensionPixelSize(R.dimen.ym_spaceXS)
        val horizontal = resources.getDimensionPixelSize(R.dimen.ym_spaceM)
        // The padding is spaceXS at the top and bottom and spaceM at the start and end.
        setPadding(horizontal, vertical, horizontal, vertical)


        // The icon is added first, so it sits at the start of the row, before the title.
        iconView = ImageView(context)
        addView(iconView)
        titleView = TextBodyView(context)
        // With MATCH_PARENT width, the title takes the space left over after the icon. Centering
        // it vertically keeps it level with the icon.
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = titleView.resources.getDimensionPixelSize(R.dimen.ym_spaceM)
            gravity = Gravity.CENTER_VERTICAL
        }
        addView(titleView, params)

        // defStyleAttr defaults to 0 here, so the values come only from the XML and the theme, and
        // no style attribute applies.
        context.theme.obtainStyledAttributes(attrs, R.styleable.ym_ListItem, defStyleAttr, 0).apply {
            titleAppearance = getResourceId(R.styleable.ym_ListItem_ym_TitleTextAppearance, -1)
            title = getText(R.styleable.ym_ListItem_ym_title)
            isEnabled = getBoolean(R.styleable.ym_ListItem_ym_item_enabled, true)
        }.recycle()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        titleView.setTextColor(if (enabled) enableColor else disableColor)
        iconView.setImageDrawable(if (enabled) enableIcon else disableIcon)
    }
}
