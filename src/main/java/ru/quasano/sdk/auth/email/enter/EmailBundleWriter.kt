/*
 * Reads the current text of the email input in the fragment's view and stores it in the given
 * Bundle under KEY_EMAIL; requireView throws when the fragment has no view.
 */
package ru.quasano.sdk.auth.email.enter

import android.os.Bundle
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.ui.TextInputView

class EmailBundleWriter(
        val fragment: EmailEnterFragment
) : Function1<Bundle, Unit> {

    companion object {
        internal const val KEY_EMAIL = "email"
    }

    override fun invoke(outState: Bundle) {
        val email = fragment.requireView().findViewById<TextInputView>(R.id.email).text.toString()
        outState.putString(KEY_EMAIL, email)
    }
}
