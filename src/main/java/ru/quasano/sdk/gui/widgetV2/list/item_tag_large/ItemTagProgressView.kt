/*
 * A large tag list item that shows a horizontal progress bar from its own layout, takes its
 * starting value from the android:progress attribute, and dims the bar when the item is disabled.
 */
package ru.quasano.sdk.gui.widgetV2.list.item_tag_large

import android.content.Context
import android.util.AttributeSet
import android.view.View
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widget.progress.HorizontalProgressBar

class ItemTagProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ItemTagLargeView(context, attrs, defStyleAttr) {

    override fun inflate() {
        View.inflate(context, R.layout.ym_gui_item_tag_progress, this)
    }

    override fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        super.init(attrs, defStyleAttr)
        // Only one attribute is requested, so index 0 of the typed array is android:progress, and
        // a missing value falls back to 0.
        val progressAttrs = intArrayOf(android.R.attr.progress)
        val typedArray = context.obtainStyledAttributes(attrs, progressAttrs)
        progress = typedArray.getInt(0, 0)
        typedArray.recycle()
    }

    public override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        progressBar.alpha = if (enabled) 1.0f else 0.3f
    }

    /**
     * The bar is looked up by id on every access and not cached, so progress keeps no value of its
     * own and works only once the layout holding R.id.progress is inflated.
     */
    private val progressBar: HorizontalProgressBar
        get() = findViewById(R.id.progress)

    var progress: Int
        get() = progressBar.progress
        set(value) {
            progressBar.progress = value
        }
}
