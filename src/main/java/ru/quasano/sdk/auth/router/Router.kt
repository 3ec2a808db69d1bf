package ru.quasano.sdk.auth.router

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.R

/** Directions that do not come from a process step. */
class Router {
    /** Back to the loading screen with the back stack cleared: a new process starts. */
    fun reset(): NavDirections = ActionOnlyNavDirections(R.id.auth_action_reset)

    // password screens
    /** Back to the loading screen with the back stack cleared: a new LOGIN process starts. */
    fun login(): NavDirections = object : NavDirections {
        override fun getActionId() = R.id.auth_action_reset
        override fun getArguments() = Bundle().apply { putSerializable("processType", ProcessType.LOGIN) }
    }
}
