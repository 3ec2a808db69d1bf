/*
 * Shows a bottom-sheet info dialog whose layout comes from the subclass, filling title, message
 * and action text from arguments built by createParamsBundle. onCreateDialog inflates the layout
 * and wires the close view and the action button. The button forwards clicks to
 * actionClickListener and shows progress through showProgress and hideProgress. show and
 * getIfShown share one fixed tag.
 */
package ru.quasano.sdk.gui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.quasano.sdk.gui.gui.R
import ru.quasano.sdk.gui.widget.button.PrimaryButtonView

/**
 * Base info dialog.
 */
abstract class YmBaseInfoDialog : BottomSheetDialogFragment() {

    /**
     * Set only when the layout has an action view, so showProgress or hideProgress before
     * onCreateDialog, or without that view, throws.
     */
    private lateinit var actionButton: PrimaryButtonView

    var actionClickListener: (() -> Unit)? = null

    @LayoutRes
    abstract fun layoutRes(): Int

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(layoutRes())
        val parent = dialog.findViewById<View>(R.id.design_bottom_sheet)
        // Removes the sheet container's default background so only the inflated layout is visible.
        parent?.background = null
        dialog.setCanceledOnTouchOutside(false)
        initContent(dialog)

        return dialog
    }

    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, TAG)
    }

    fun showProgress() {
        actionButton.showProgress(true)
    }

    fun hideProgress() {
        actionButton.showProgress(false)
    }

    private fun initContent(dialog: Dialog) {
        dialog.findViewById<View?>(R.id.close)?.setOnClickListener { dialog.dismiss() }
        // Text becomes null when arguments or the key are absent.
        dialog.findViewById<TextView>(R.id.title).text = arguments?.getString(KEY_TITLE)
        dialog.findViewById<TextView>(R.id.message).text = arguments?.getString(KEY_MESSAGE)
        dialog.findViewById<PrimaryButtonView?>(R.id.action)?.apply {
            actionButton = this
            text = arguments?.getString(KEY_ACTION)
            setOnClickListener {
                // The listener is read at click time, so it may be assigned after the dialog is
                // created.
                actionClickListener?.invoke()
            }
        }
    }

    companion object {
        const val TAG = "YmInfoDialog"
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_ACTION = "action"

        fun getIfShown(manager: FragmentManager): YmBaseInfoDialog? =
            manager.findFragmentByTag(TAG) as YmBaseInfoDialog?

        fun createParamsBundle(
            title: String,
            message: String,
            action: String
        ) = Bundle().apply {
            putString(KEY_TITLE, title)
            putString(KEY_MESSAGE, message)
            putString(KEY_ACTION, action)
        }
    }
}
