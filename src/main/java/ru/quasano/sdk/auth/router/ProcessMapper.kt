package ru.quasano.sdk.auth.router

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.Step

/**
 * Turns a process's next step into the directions to its screen, with the process as arguments
 * (processType, processId, expireAt, step). A step whose screen is not in the graph gives null.
 */
class ProcessMapper {

    fun map(process: Process): NavDirections? {
        val destination = when (process.step) {
            is Step.EnterIdentifier -> R.id.auth_login_enter
            // migration, acquire and finishing screens
            is Step.SoftMigration -> R.id.auth_soft_migration
            is Step.HardMigration -> R.id.auth_hard_migration
            is Step.AcquireLogin -> R.id.auth_acquire_login
            is Step.AcquireEnrollment -> R.id.auth_acquire_enrollment
            is Step.Finish -> R.id.auth_finishing_success
            // password screens and account selection
            is Step.EnterPassword -> R.id.auth_password_enter
            is Step.SetPassword -> R.id.auth_password_create
            is Step.PasswordRecovered -> R.id.auth_password_finish
            is Step.SelectAccount -> R.id.auth_select_account
            // e-mail screens
            is Step.SetEmail -> R.id.auth_email_enter
            is Step.SelectEmail -> R.id.auth_email_select
            is Step.ConfirmEmail -> R.id.auth_email_confirm
            // account entry: a finished change goes back to a fresh profile
            is Step.ChangeDone -> R.id.auth_action_reset
            // phone screens
            is Step.SetPhone -> R.id.auth_phone_enter
            is Step.SelectPhone -> R.id.auth_phone_select
            is Step.ConfirmPhone -> R.id.auth_phone_confirm
            else -> return null
        }
        return StepDirections(destination, Bundle().apply {
            putSerializable("processType", process.processType)
            putString("processId", process.processId)
            putSerializable("expireAt", process.expireAt)
            putSerializable("step", process.step)
        })
    }

    private class StepDirections(private val destination: Int, private val args: Bundle) : NavDirections {
        override fun getActionId() = destination
        override fun getArguments() = args
    }
}
