/*
 * Large-icon image item whose createImageView override returns an IconVectorPrimaryView, so only
 * the kind of image view differs from ItemImageIconLargeView.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_icon_large

import android.content.Context
import android.util.AttributeSet

import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widgetV2.image.IconVectorPrimaryView

class ItemVectorPrimaryIconLargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemIconLarge_Style
) : ItemImageIconLargeView(context, attrs, defStyleAttr) {

    override fun createImageView(): IconVectorPrimaryView {
        return IconVectorPrimaryView(context)
    }
}
