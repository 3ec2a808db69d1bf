package ru.quasano.sdk.gui.widget

import android.content.Context
import android.util.AttributeSet
import ru.quasano.sdk.gui.gui.R

/**
 * Inverted version for TopBarDefault.
 *
 * This widget supports the following custom toolbarWidget attributes:
 * [R.attr.ym_ToolbarControlsColor] defines the tint color for the navigation and overflow buttons
 * [R.attr.ym_background] defines the background for the toolbarWidget
 * [R.attr.ym_CollapsingToolbarLayout_Style] covers the visual characteristics of title text
 * [R.attr.ym_stateListAnimator] especially for elevation lifting
 */
class TopBarDefaultInverse
/**
 * Behaves like TopBarDefault but falls back to ym_AppBarInverse_Style, so the inverse look comes
 * from the theme unless attrs override it.
 */
@JvmOverloads constructor(context: Context,
                     attrs: AttributeSet? = null,
                     defStyleAttr: Int = R.attr.ym_AppBarInverse_Style) : TopBarDefault(context, attrs, defStyleAttr)
