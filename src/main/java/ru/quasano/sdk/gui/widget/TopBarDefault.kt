/*
 * An app bar that builds one toolbar from the themed ym_AppBar attributes and toggles a custom
 * drawable state when content scrolls beneath it. The init block reads the style once, then sizes,
 * tints and styles the toolbar and loads the state list animator. As an attached behavior, it
 * gives CoordinatorLayout a TopBarBehavior whose listener feeds setElevated. That call stores the
 * flag and refreshes the drawable state, which onCreateDrawableState then extends.
 */
package ru.quasano.sdk.gui.widget

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStatusBarHeight

open class TopBarDefault @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ym_AppBar_Style) : AppBarLayout(context, attrs), CoordinatorLayout.AttachedBehavior {

    /**
     * Changed only by setElevated from the behavior's callback. It starts false, so the bar first
     * shows the non-elevated state.
     */
    private var isElevated = false

    val toolbar: ToolbarWithTint

    init {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.ym_AppBar, defStyleAttr, 0)
        val typedValue = TypedValue()
        // Falls back to 0 when the theme defines no actionBarSize, which leaves only the top inset
        // as the toolbar height.
        val toolbarHeight = if (context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
        } else {
            0
        }
        // Example: a 56dp action bar at 3x density is 168 px. With fitsSystemWindows and a 72 px
        // status bar, the toolbar is 240 px tall.
        val topInset = if (fitsSystemWindows) context.getStatusBarHeight() else 0
        val toolbarLayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight + topInset).apply {
            // Without SCROLL_FLAG_SCROLL, the toolbar does not scroll off with the content.
            scrollFlags = LayoutParams.SCROLL_FLAG_SNAP
        }
        val toolbarControlsColor = ta.getColor(R.styleable.ym_AppBar_ym_ToolbarControlsColor, Color.WHITE)
        val backgroundDrawable = ta.getDrawable(R.styleable.ym_AppBar_ym_background)

        toolbar = ToolbarWithTint(context).apply {
            id = R.id.toolbar
            tintColor = toolbarControlsColor
            background = backgroundDrawable
        }

        val collapsingToolbarStyle = ta.getResourceId(R.styleable.ym_AppBar_ym_CollapsingToolbarLayout_Style, 0)
        val textAppearanceContext = ContextThemeWrapper(context, collapsingToolbarStyle)
        // The title appearance comes from collapsedTitleTextAppearance in the collapsing toolbar
        // style, resolved through a wrapper theme. If that attribute is absent, the toolbar keeps
        // its default appearance.
        if (textAppearanceContext.theme.resolveAttribute(R.attr.collapsedTitleTextAppearance, typedValue, true)) {
            toolbar.setTitleTextAppearance(context, typedValue.data)
        }
        addView(toolbar, toolbarLayoutParams) // add toolbar to view

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stateListAnimator = AnimatorInflater.loadStateListAnimator(context, ta.getResourceId(R.styleable.ym_AppBar_ym_stateListAnimator, 0))
        }
        // Recycled only after the animator step, which is the last read from ta.
        ta.recycle()
    }

    /**
     * Title of the toolbar
     */
    var title: CharSequence?
        get() = toolbar.title
        set(value) {
            toolbar.title = value
        }

    /**
     * Indicates if a scrollable content comes under AppBarLayout
     *
     * @param value affects view background and appearance
     */
    private fun setElevated(value: Boolean) {
        isElevated = value
        refreshDrawableState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // When not elevated, the id is negated, so it never equals the positive attribute a
        // selector checks for. Adding state.size to extraSpace reserves room for the merged entry.
        val state = intArrayOf(if (isElevated) R.attr.ym_state_elevated else -R.attr.ym_state_elevated)
        return mergeDrawableStates(super.onCreateDrawableState(extraSpace + state.size), state)
    }

    /**
     * Each call builds a new behavior whose listener reaches back into this view's setElevated.
     */
    override fun getBehavior(): TopBarBehavior = TopBarBehavior {
        setElevated(it)
    }
}
