/*
 * Draws a loading placeholder for a list item as a row: a tinted icon shape sized by the style's
 * ym_iconSize, then a name bar built in code. Both masks share one ghost color, so they look the
 * same whatever colors the drawable resources hold.
 */
package ru.quasano.sdk.gui.widget.list

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.utils.extensions.tint

open class ListItemLoadingView @JvmOverloads constructor(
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

        // Resolved once and reused, so the icon tint and the bar fill always match.
        val maskColor = ContextCompat.getColor(context, R.color.color_ghost)

        val iconLoadingStubView = ImageView(context).also {
            it.setImageDrawable(
                AppCompatResources.getDrawable(context, R.drawable.list_item_icon_shape)?.also { drawable ->
                    drawable.tint(maskColor)
                }
            )
        }

        val nameLoadingStubView = ImageView(context).also {
            // Built in code rather than loaded as a resource, so its radius, color and size follow
            // the dimension and color values.
            val maskDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // getDimension keeps the fractional pixel value, so the radius is not rounded.
                cornerRadius = context.resources.getDimension(R.dimen.ym_radius_default)
                setColor(maskColor)
                // Sets the intrinsic size, which the WRAP_CONTENT ImageView then takes as its own
                // size, for example width by height from the two list_item_loading dimensions.
                setSize(
                    context.resources.getDimensionPixelSize(R.dimen.list_item_loading_width),
                    context.resources.getDimensionPixelSize(R.dimen.list_item_loading_height)
                )
            }

            it.setImageDrawable(maskDrawable)
        }

        // Falls back to 0 when ym_iconSize is unset, so the icon view then takes no space.
        val viewSize = typedArray.getDimensionPixelSize(R.styleable.ym_ListItem_ym_iconSize, 0)
        typedArray.recycle()

        orientation = HORIZONTAL
        addView(
            iconLoadingStubView,
            LayoutParams(viewSize, viewSize).apply {
                marginEnd = resources.getDimensionPixelSize(R.dimen.ym_spaceS)
            }
        )
        addView(
            nameLoadingStubView, LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
        )
    }

}
