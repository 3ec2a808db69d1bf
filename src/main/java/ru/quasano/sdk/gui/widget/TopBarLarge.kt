/*
 * An app bar that holds a CollapsingToolbarLayout with a pinned toolbar inside, styled from the
 * ym_AppBar attributes. The collapsing container is themed by the ym_CollapsingToolbarLayout_Style
 * resource, scrolls off until collapsed and snaps, while the toolbar stays at the action bar
 * height. The title property reads and writes the container's title. SavedState carries that title
 * through a Parcel so it survives save and restore.
 */
package ru.quasano.sdk.gui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.getStatusBarHeight

open class TopBarLarge @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ym_AppBar_Style) : AppBarLayout(context, attrs) {

    val collapsingToolbarLayout: CollapsingToolbarLayout
    val toolbar: ToolbarWithTint

    init {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.ym_AppBar, defStyleAttr, 0)
        val collapsingToolbarStyle = ta.getResourceId(R.styleable.ym_AppBar_ym_CollapsingToolbarLayout_Style, 0)

        // Wrapping the context in the collapsing toolbar style lets that style's attributes apply
        // to the container.
        collapsingToolbarLayout = CollapsingToolbarLayout(ContextThemeWrapper(context, collapsingToolbarStyle))
        collapsingToolbarLayout.apply {
            setExpandedTitleTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD))
            setCollapsedTitleTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))

            // this@TopBarLarge is required because inside apply, fitsSystemWindows would resolve
            // to the collapsing layout's own flag.
            val topInset = if (this@TopBarLarge.fitsSystemWindows) context.getStatusBarHeight() else 0
            // If collapsing_toolbar_height resolves to 300 px and the status bar is 72 px, the
            // container is 372 px tall.
            layoutParams = LayoutParams(MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.collapsing_toolbar_height) + topInset).apply {
                // These flags make the container scroll up with the content until it reaches its
                // collapsed height. When scrolling stops, it snaps to either fully expanded or
                // fully collapsed.
                scrollFlags = LayoutParams.SCROLL_FLAG_SCROLL or LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or LayoutParams.SCROLL_FLAG_SNAP
            }
        }

        val typedValue = TypedValue()
        val toolbarHeight =  if (context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
        } else {
            0
        }
        val toolbarControlsColor = ta.getColor(R.styleable.ym_AppBar_ym_ToolbarControlsColor, Color.WHITE)
        toolbar = ToolbarWithTint(context).apply {
            tintColor = toolbarControlsColor
            layoutParams = CollapsingToolbarLayout.LayoutParams(MATCH_PARENT, toolbarHeight).apply {
                // Pinned so the toolbar stays fixed at the top while the larger area collapses
                // around it.
                collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN
            }
        }

        collapsingToolbarLayout.apply {
            background = ta.getDrawable(R.styleable.ym_AppBar_ym_background)
            // The same attribute serves as the scrim drawn over the container once it collapses.
            contentScrim = ta.getDrawable(R.styleable.ym_AppBar_ym_background)
            addView(toolbar)
        }
        ta.recycle()
        // The container is added to the app bar only after the toolbar is inside it and ta has
        // been recycled.
        addView(collapsingToolbarLayout) // add collapsing toolbar container to view
    }

    /**
     * Title of the collapsing toolbar
     */
    var title: CharSequence?
        get() = collapsingToolbarLayout.title
        set(value) {
            collapsingToolbarLayout.title = value
        }

    override fun onSaveInstanceState(): Parcelable? {
        // A null parent state throws IllegalStateException instead of being wrapped.
        val superState = super.onSaveInstanceState() ?: throw IllegalStateException("superState must not be null")
        val ss = SavedState(superState)
        ss.title = title
        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Assumes the state came from onSaveInstanceState above; any other Parcelable throws
        // ClassCastException. The parent state is restored before the title is reapplied.
        val ss = state as SavedState
        super.onRestoreInstanceState(ss.superState)
        title = ss.title
    }

    /**
     * For restoring extra state such as the title
     */
    class SavedState : View.BaseSavedState {

        constructor(superState: Parcelable) : super(superState)

        var title: CharSequence? = null

        private constructor(parcel: Parcel) : super(parcel) {
            // Read order must match writeToParcel, with the parent fields first and then the title
            // string, which may be null.
            title = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            // The title is flattened to a plain string, so any spans in a CharSequence title are
            // lost across save and restore.
            parcel.writeString(title?.toString())
        }

        /**
         * The companion is named CREATOR so it compiles to the static field that the Parcelable
         * framework looks up when recreating SavedState.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
