/*
 * Base layout for state screens, where each subclass supplies its own layout and icon view.
 * Construction calls inflate and then onViewInflated, so subclass overrides run inside the
 * superclass constructor, before the subclass's own properties and init blocks are set up. The
 * three icon properties hold a value and push it to the view returned by getIconView(), so they
 * can only be set once inflation has added that view.
 */
package ru.quasano.sdk.gui.widget.state_screen

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import ru.quasano.sdk.gui.utils.extensions.hide
import ru.quasano.sdk.gui.utils.extensions.show
import ru.quasano.sdk.gui.widgetV2.image.AbstractIconImageView

abstract class AbstractStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * A null value hides the icon view and leaves its old image in place; a non-null value shows
     * the view and sets the image.
     */
    var icon: Drawable? = null
        set(value) {
            field = value

            getIconView().also {
                if (value != null) {
                    it.show()
                    it.setImage(value)
                } else {
                    it.hide()
                }
            }
        }

    var iconTint: ColorStateList? = null
        set(value) {
            field = value

            getIconView().setImageTintColor(value)
        }

    var iconBackgroundTint: ColorStateList? = null
        set(value) {
            field = value

            getIconView().setBackgroundTintColor(value)
        }

    protected open fun inflate() {}

    protected open fun onViewInflated() {}

    protected abstract fun getIconView(): AbstractIconImageView

    /**
     * Runs during superclass construction, so overrides must not rely on fields the subclass
     * initializes.
     */
    init {
        inflate()
        onViewInflated()
    }
}
