/*
 * Sets the phone in a process of one of four kinds. Each command carries the phone and passes its
 * processId and transform to PhoneCommand. Each executor takes only its own kind of command and
 * calls setPhone on the matching repository inside command.execute, with the phone wrapped in a
 * SetPhoneRequest. Execute returns the command's ACTION, so the result is whatever the command's
 * transform made of the repository result.
 */
package ru.quasano.sdk.auth.phone.enter.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.phoneChange.PhoneChangeRepository
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.phone.PhoneCommand

/** Sets phone in process processId of each process type; transform maps the outcome to an action. */
internal class EnrollmentSetPhoneCommand<ACTION>(val phone: String, processId: String,
                                                 transform: (Result<PhoneStepResponse>) -> ACTION) :
    PhoneCommand<ACTION>(processId, transform)

/**
 * Commands hold no repository; a command is paired with its repository only by the executor of the
 * same kind.
 */
internal class MigrationSetPhoneCommand<ACTION>(val phone: String, processId: String,
                                                transform: (Result<PhoneStepResponse>) -> ACTION) :
    PhoneCommand<ACTION>(processId, transform)

internal class PasswordRecoverySetPhoneCommand<ACTION>(val phone: String, processId: String,
                                                       transform: (Result<PhoneStepResponse>) -> ACTION) :
    PhoneCommand<ACTION>(processId, transform)

/**
 * Used for a change of phone, through PhoneChangeRepository.
 */
internal class PhoneChangeSetPhoneCommand<ACTION>(val phone: String, processId: String,
                                                  transform: (Result<PhoneStepResponse>) -> ACTION) :
    PhoneCommand<ACTION>(processId, transform)

/**
 * The executor's ACTION matches its command's, so execute returns exactly what that command's
 * transform produces.
 */
internal class EnrollmentSetPhoneCommandExecutor<ACTION>(private val enrollmentRepository: EnrollmentRepository) {
    suspend fun execute(command: EnrollmentSetPhoneCommand<ACTION>): ACTION =
        command.execute { enrollmentRepository.setPhone(command.processId, SetPhoneRequest(command.phone)) }
}

/**
 * Sends the phone to the migration process named by the command's processId.
 */
internal class MigrationSetPhoneCommandExecutor<ACTION>(private val migrationRepository: MigrationRepository) {
    suspend fun execute(command: MigrationSetPhoneCommand<ACTION>): ACTION =
        command.execute { migrationRepository.setPhone(command.processId, SetPhoneRequest(command.phone)) }
}

/**
 * Sends the phone to the password recovery process named by the command's processId.
 */
internal class PasswordRecoverySetPhoneCommandExecutor<ACTION>(
    private val passwordRecoveryRepository: PasswordRecoveryRepository
) {
    suspend fun execute(command: PasswordRecoverySetPhoneCommand<ACTION>): ACTION =
        command.execute { passwordRecoveryRepository.setPhone(command.processId, SetPhoneRequest(command.phone)) }
}

/**
 * Sends the phone to the phone change process named by the command's processId.
 */
internal class PhoneChangeSetPhoneCommandExecutor<ACTION>(private val phoneChangeRepository: PhoneChangeRepository) {
    suspend fun execute(command: PhoneChangeSetPhoneCommand<ACTION>): ACTION =
        command.execute { phoneChangeRepository.setPhone(command.processId, SetPhoneRequest(command.phone)) }
}
