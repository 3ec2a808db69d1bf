package ru.quasano.sdk.auth.router

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.support.TechnicalSupportFragmentArgs

/** Directions that do not come from a process step. */
class Router {
    /** Back to the loading screen with the back stack cleared: a new process starts. */
    fun reset(): NavDirections = ActionOnlyNavDirections(R.id.auth_action_reset)

    // help, support and finishing screens
    fun confirmationHelp(): NavDirections = ActionOnlyNavDirections(R.id.auth_confirmation_help)

    fun technicalSupport(args: TechnicalSupportFragmentArgs): NavDirections =
        Directions(R.id.auth_technical_support, args.toBundle())

    fun nickname(): NavDirections = ActionOnlyNavDirections(R.id.auth_nickname)

    /** The failure that ended the process, with message as its text. */
    fun finishingFailure(message: String): NavDirections =
        Directions(R.id.auth_finishing_failure, bundleOf("message" to message))

    private class Directions(private val destination: Int, private val args: Bundle) : NavDirections {
        override fun getActionId() = destination
        override fun getArguments() = args
    }

    // password screens
    /** Back to the loading screen with the back stack cleared: a new LOGIN process starts. */
    fun login(): NavDirections = object : NavDirections {
        override fun getActionId() = R.id.auth_action_reset
        override fun getArguments() = Bundle().apply { putSerializable("processType", ProcessType.LOGIN) }
    }
}
