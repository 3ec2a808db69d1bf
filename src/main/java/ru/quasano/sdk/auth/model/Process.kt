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
    // migration, acquire and finishing screens
    data object SoftMigration : Step()
    data class HardMigration(val uid: String) : Step()
    data object AcquireLogin : Step()
    data object AcquireEnrollment : Step()
    // password screens and account selection
    data class SelectAccount(val accounts: List<AccountItem>) : Step()
    data object PasswordRecovered : Step()
    /** The process is done; its account's token waits for the finishing step. */
    data object Finish : Step()
    // account changes
    data object SetEmail : Step()
    data object SetPassword : Step()
    /** The change is made; the account entry goes back to the profile. */
    data object ChangeDone : Step()
    // phone screens: a phone chosen from the process's suggestions
    data class SelectPhone(val phones: List<String>) : Step()
    // e-mail screens
    data class SelectEmail(val emails: List<String>) : Step()
}
