package ru.quasano.sdk.auth.email.enter

import android.text.Editable
import android.text.TextWatcher
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/** Sends each change of the e-mail field to the view model. */
class EmailTextWatcher(private val fragment: EmailEnterFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        fragment.viewModel.handleAction(EmailEnter.Action.EmailChanged(s?.toString().orEmpty()))
    }
}

/** Goes to the screen of the process's next step. */
class ShowNextStepHandler(private val fragment: EmailEnterFragment) : (NavDirections) -> Unit {
    override fun invoke(directions: NavDirections) {
        fragment.findNavController().navigate(directions)
    }
}

/** The expiry dialog's action: the process starts again. */
class ExpireDialogListener(private val fragment: EmailEnterFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.handleAction(EmailEnter.Action.RestartProcess)
    }
}
