/*
 * Turns failures and process types into localized strings through the given Context. Both methods
 * pick a string resource with a when and fall back to a default text for anything unlisted.
 */
package ru.quasano.sdk.auth.utils

import android.content.Context
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.model.ApiFailure
import ru.quasano.sdk.auth.model.ErrorAccountNotFound
import ru.quasano.sdk.auth.model.ErrorIllegalParameters
import ru.quasano.sdk.auth.model.ErrorProcessExpired
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.ErrorUnauthorized
import ru.quasano.sdk.auth.model.Failure

/** The texts the screens show for failures and process dialogs. */
class ResourceMapper(private val context: Context) {

    fun map(failure: Failure): CharSequence? {
        // Only an ApiFailure carries an error. Any other failure, or an ApiFailure with an
        // unlisted error, gives the default error text, so this returns a non-null string despite
        // its nullable type.
        val error = (failure as? ApiFailure)?.error
        return context.getString(when (error) {
            is ErrorAccountNotFound -> R.string.auth_error_account_not_found
            is ErrorIllegalParameters -> R.string.auth_error_illegal_parameters
            is ErrorProcessExpired -> R.string.auth_error_process_expired
            is ErrorProcessingRequest -> R.string.auth_error_processing_request
            is ErrorUnauthorized -> R.string.auth_error_unauthorized
            else -> R.string.auth_default_error
        })
    }

    /**
     * LOGIN and ENROLLMENT have their own texts, and every other process type shares the general
     * message.
     */
    fun resetProcessDialog(processType: ProcessType): String = context.getString(when (processType) {
        ProcessType.LOGIN -> R.string.auth_reset_process_dialog_login
        ProcessType.ENROLLMENT -> R.string.auth_reset_process_dialog_enrollment
        else -> R.string.auth_reset_process_dialog_message
    })
}
