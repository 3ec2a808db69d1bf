package ru.quasano.sdk.auth.ui

import androidx.fragment.app.FragmentManager
import ru.quasano.sdk.gui.dialog.YmAlertDialog

/** gui's alert with its action wired: the action closes it, then runs the attached listener. */
class AlertDialog : YmAlertDialog() {

    init {
        actionClickListener = { dismiss() }
    }

    fun attachListener(listener: () -> Unit) {
        actionClickListener = {
            dismiss()
            listener()
        }
    }

    companion object {
        /** A new alert of content; one already shown in fragmentManager is closed first. */
        fun create(fragmentManager: FragmentManager, content: DialogContent): AlertDialog {
            getIfShown(fragmentManager)?.dismiss()
            return AlertDialog().apply {
                arguments = createParamsBundle(content.title, content.message.toString(), content.action)
            }
        }
    }
}
