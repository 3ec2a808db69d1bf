/*
 * Builds a horizontal loading placeholder for a list item: a round mask tinted with the ghost
 * color, then a rounded rectangle where the name would be. Style attributes are read once in init,
 * and the icon size from them is taken before the TypedArray is recycled and the two views are
 * added.
 */
package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.tint

class ListItemLoadingStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItem_Style
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ym_ListItem,
            defStyleAttr,
            0
        )

        // If the mask drawable cannot be resolved, getDrawable yields null, the tint is skipped
        // and the icon view stays empty.
        val iconLoadingStubView = ImageView(context).also {
            it.setImageDrawable(
                AppCompatResources.getDrawable(context, R.drawable.ic_round_mask)?.also { drawable ->
                    drawable.tint(
                        ResourcesCompat.getColor(it.resources, R.color.color_ghost, context.theme)
                    )
                }
            )
        }

        // This drawable is not tinted, so its color comes from the resource itself.
        val nameLoadingStubView = ImageView(context).also {
            it.setImageDrawable(
                AppCompatResources.getDrawable(context, R.drawable.horizontal_rectangle_rounded)
            )
        }

        // Defaults to 0 when neither attrs, the style nor the theme sets ym_iconSize, which gives
        // a zero-size icon; it must be read before recycle.
        val viewSize = typedArray.getDimensionPixelSize(R.styleable.ym_ListItem_ym_iconSize, 0)
        typedArray.recycle()

        orientation = HORIZONTAL
        addView(
            iconLoadingStubView,
            LayoutParams(viewSize, viewSize).apply {
                // Puts a fixed gap between the icon mask and the name mask.
                marginEnd = resources.getDimensionPixelSize(R.dimen.ym_spaceS)
            }
        )
        addView(nameLoadingStubView, LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        )
    }
}
