package ru.quasano.sdk.auth.model

import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.ProcessType
import java.io.Serializable

/** A process at the auth API as a step's answer gives it: where it stands and what comes next. */
class Process(
    val processId: String,
    val processType: ProcessType,
    val expireAt: OffsetDateTime,
    val step: Step
)

/** The next step of a process; ProcessMapper picks its screen. */
sealed class Step : Serializable {
    data object EnterIdentifier : Step()
    data object EnterPassword : Step()
    data object SetPhone : Step()
    data class ConfirmPhone(val phone: String, val secretLength: Int) : Step()
    data class ConfirmEmail(val email: String, val secretLength: Int) : Step()
    // account changes
    data object SetEmail : Step()
    data object SetPassword : Step()
    /** The change is made; the account entry goes back to the profile. */
    data object ChangeDone : Step()
    // e-mail screens
    data class SelectEmail(val emails: List<String>) : Step()
    // phone screens: a phone chosen from the process's suggestions, and the steps after a phone is confirmed
    data class SelectPhone(val phones: List<String>) : Step()
    data object Finish : Step()
}
