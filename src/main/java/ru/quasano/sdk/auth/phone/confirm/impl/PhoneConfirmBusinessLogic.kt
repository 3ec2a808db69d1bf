/*
 * Reducer for the phone code confirmation screen: each call takes the current State and an
 * incoming Action and returns a triple of the next State, an optional Command to run and an
 * optional one-shot Effect for the UI. In Content, a complete, unexpired code or a retry or forgot
 * request moves the screen to Progress along with a command chosen by ProcessType. In Progress,
 * success, failure and technical-error actions return it to Content, with an effect where the user
 * must be shown something. The only data carried between calls is the confirm code, the retry flag
 * and the error.
 */
package ru.quasano.sdk.auth.phone.confirm.impl

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm.Action
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm.AnalyticsLogger
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm.BusinessLogic
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm.Effect
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm.State
import ru.quasano.sdk.auth.phone.confirm.commands.ChangeEmailConfirmPhoneCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangeEmailConfirmPhoneForgotCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangeEmailConfirmPhoneResendCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangePasswordConfirmPhoneCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangePasswordConfirmPhoneForgotCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangePasswordConfirmPhoneResendCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangePhoneConfirmPhoneCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangePhoneConfirmPhoneForgotCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangePhoneConfirmPhoneResendCommand
import ru.quasano.sdk.auth.phone.confirm.commands.EnrollmentConfirmPhoneCommand
import ru.quasano.sdk.auth.phone.confirm.commands.EnrollmentConfirmPhoneResendCommand
import ru.quasano.sdk.auth.phone.confirm.commands.LoginConfirmPhoneCommand
import ru.quasano.sdk.auth.phone.confirm.commands.LoginConfirmPhoneResendCommand
import ru.quasano.sdk.auth.phone.confirm.commands.MigrationConfirmPhoneCommand
import ru.quasano.sdk.auth.phone.confirm.commands.MigrationConfirmPhoneResendCommand
import ru.quasano.sdk.auth.phone.confirm.commands.PasswordRecoveryConfirmPhoneCommand
import ru.quasano.sdk.auth.phone.confirm.commands.PasswordRecoveryConfirmPhoneResendCommand
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/**
 * Server time, not device time, decides whether a code has expired. The analytics logger is
 * optional, and a null logger simply skips logging.
 */
internal class PhoneConfirmBusinessLogic(private val serverTimeRepository: ServerTimeRepository,
                                         private val analyticsLogger: AnalyticsLogger?) : BusinessLogic {

    /**
     * Returns one triple per call. Actions that a state does not handle fall through to
     * just(state), so the state is left unchanged and nothing is run.
     */
    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> {
        // Logs the incoming state and action before the transition, so the logger sees the
        // pre-transition state on every call, including ignored actions.
        analyticsLogger?.invoke(state, action)
        return when (state) {
            is State.Content -> {
                // Content is the only state that starts work: confirm, resend and forgot each
                // build a command, and the Progress state that goes with it keeps confirmCode and
                // isEnabledRetryAction.
                when (action) {
                    is Action.CodeChanged -> {
                        // a complete code is sent for confirmation unless it has already expired
                        if (action.value.length == action.secretLength) {
                            // The code must expire strictly after the current server time; if
                            // expireAt equals now it counts as expired. With secretLength 6 and
                            // value "123456", an unexpired code goes to Progress, and an expired
                            // one stays in Content with the expire dialog.
                            if (action.expireAt.isAfter(serverTimeRepository.currentDateTime)) {
                                // The full code is stored in Progress so that a later
                                // TechnicalError can restore it into Content.
                                val newState = State.Progress(action.value, state.isEnabledRetryAction)
                                // Each confirm command gets the entered code, the process id and
                                // the transform for its process type. Process types not listed
                                // here make the call throw IllegalArgumentException instead of
                                // returning a triple.
                                val command = when (action.processType) {
                                    ProcessType.LOGIN -> {
                                        LoginConfirmPhoneCommand(action.value, action.processId,
                                            ::loginTransformConfirmPhone)
                                    }
                                    ProcessType.ENROLLMENT -> {
                                        EnrollmentConfirmPhoneCommand(action.value, action.processId,
                                            ::enrollmentTransformConfirmPhone)
                                    }
                                    ProcessType.MIGRATION -> {
                                        MigrationConfirmPhoneCommand(action.value, action.processId,
                                            ::migrationTransformConfirmPhone)
                                    }
                                    ProcessType.CHANGE_EMAIL -> {
                                        ChangeEmailConfirmPhoneCommand(action.value, action.processId,
                                            ::changeEmailTransformConfirmPhone)
                                    }
                                    ProcessType.CHANGE_PHONE -> {
                                        ChangePhoneConfirmPhoneCommand(action.value, action.processId,
                                            ::changePhoneTransformConfirmPhone)
                                    }
                                    ProcessType.CHANGE_PASSWORD -> {
                                        ChangePasswordConfirmPhoneCommand(action.value, action.processId,
                                            ::changePasswordTransformConfirmPhone)
                                    }
                                    ProcessType.PASSWORD_RECOVERY -> {
                                        PasswordRecoveryConfirmPhoneCommand(action.value, action.processId,
                                            ::passwordRecoveryTransformConfirmPhone)
                                    }
                                    else -> throw IllegalArgumentException("no command for process $this")
                                }
                                // Pairs the Progress state with the confirm command; no effect is
                                // shown yet.
                                with(newState, command)
                            } else {
                                // The state is returned as it was, so the complete but expired
                                // code is not stored in confirmCode.
                                with(state, Effect.ShowExpireDialog)
                            }
                        } else {
                            // Any length other than secretLength lands here, including longer
                            // input. The screen stays in Content, and only the typed value and the
                            // error change.
                            just(
                                    state.copy(
                                            confirmCode = action.value,
                                            error = if (action.value.isNotEmpty()) {
                                                // A non-empty value clears the error. After
                                                // ConfirmPhoneFail empties the code and sets an
                                                // error, typing "1" removes that error.
                                                null
                                            } else {
                                                // An empty value, for example after erasing
                                                // everything, keeps whatever error was already
                                                // shown.
                                                state.error
                                            }
                                    )
                            )
                        }
                    }
                    is Action.RestartProcess -> with(state, Effect.ResetProcess)
                    is Action.Retry -> {
                        // A resend keeps the current partial code and the retry flag, and the
                        // screen waits in Progress for the command's result.
                        val newState = State.Progress(
                                state.confirmCode, state.isEnabledRetryAction
                        )
                        // Resend commands take only the process id and a transform object, not the
                        // code. The seven listed process types each have one; any other type
                        // throws IllegalArgumentException.
                        val command = when (action.processType) {
                            ProcessType.LOGIN -> {
                                LoginConfirmPhoneResendCommand(
                                        action.processId,
                                        LoginResendConfirmTransform.INSTANCE
                                )
                            }
                            ProcessType.ENROLLMENT -> {
                                EnrollmentConfirmPhoneResendCommand(
                                        action.processId,
                                        EnrollmentResendConfirmTransform.INSTANCE
                                )
                            }
                            ProcessType.MIGRATION -> {
                                MigrationConfirmPhoneResendCommand(
                                        action.processId,
                                        MigrationResendConfirmTransform.INSTANCE
                                )
                            }
                            ProcessType.CHANGE_EMAIL -> {
                                ChangeEmailConfirmPhoneResendCommand(
                                        action.processId,
                                        ChangeEmailResendConfirmTransform.INSTANCE
                                )
                            }
                            ProcessType.CHANGE_PHONE -> {
                                ChangePhoneConfirmPhoneResendCommand(
                                        action.processId,
                                        ChangePhoneResendConfirmTransform.INSTANCE
                                )
                            }
                            ProcessType.PASSWORD_RECOVERY -> {
                                PasswordRecoveryConfirmPhoneResendCommand(
                                        action.processId,
                                        PasswordRecoveryResendConfirmTransform.INSTANCE
                                )
                            }
                            ProcessType.CHANGE_PASSWORD -> {
                                ChangePasswordConfirmPhoneResendCommand(
                                        action.processId,
                                        ChangePasswordResendConfirmTransform.INSTANCE
                                )
                            }
                            else -> throw IllegalArgumentException("no command for process $this")
                        }
                        // The Progress state ignores CodeChanged and Retry, so no second request
                        // can start until a result action arrives.
                        with(newState, command)
                    }
                    is Action.StopTimer -> just(state.copy(isEnabledRetryAction = true))
                    is Action.Forgot -> {
                        // Forgot follows the same Progress transition as Retry and keeps the code
                        // and the retry flag.
                        val newState = State.Progress(
                                state.confirmCode, state.isEnabledRetryAction
                        )
                        // Only CHANGE_EMAIL, CHANGE_PHONE and CHANGE_PASSWORD support forgot here.
                        // LOGIN, ENROLLMENT, MIGRATION and PASSWORD_RECOVERY all reach the
                        // throwing else branch.
                        val command = when (action.processType) {
                            ProcessType.CHANGE_EMAIL -> {
                                ChangeEmailConfirmPhoneForgotCommand(
                                        action.processId,
                                        ::changeEmailTransformConfirmPhoneForgot
                                )
                            }
                            ProcessType.CHANGE_PHONE -> {
                                ChangePhoneConfirmPhoneForgotCommand(
                                        action.processId,
                                        ::changePhoneTransformConfirmPhoneForgot
                                )
                            }
                            ProcessType.CHANGE_PASSWORD -> {
                                ChangePasswordConfirmPhoneForgotCommand(
                                        action.processId,
                                        ChangePasswordForgotConfirmTransform.INSTANCE
                                )
                            }
                            else -> throw IllegalArgumentException("no command for process $this")
                        }
                        // Result actions for the forgot command are handled in Progress, where
                        // ForgotPhoneSuccess leads to the next step.
                        with(newState, command)
                    }
                    is Action.ShowHelp -> {
                        // Help is shown without leaving Content, so the typed code is kept.
                        with(state, Effect.ShowHelp)
                    }
                    else -> just(state)
                }
            }
            is State.Progress -> {
                // Progress waits for a command's result. Each result returns to Content except
                // StopTimer and ShowHelp, which keep Progress; anything else arriving here is
                // ignored.
                when (action) {
                    is Action.ConfirmPhoneSuccess -> {
                        // On success the entered code is kept in Content, and navigation to the
                        // next step is sent as an effect carrying the action's process.
                        val newState = State.Content(
                                state.confirmCode,
                                state.isEnabledRetryAction
                        )
                        val effect = Effect.ShowNextStep(action.process)
                        with(newState, effect)
                    }
                    is Action.ConfirmPhoneFail -> {
                        // A rejected code clears the input to "" and stores the error, which the
                        // next non-empty CodeChanged in Content removes.
                        val newState = State.Content(
                                "",
                                state.isEnabledRetryAction,
                                error = action.error
                        )
                        just(newState)
                    }
                    is Action.TechnicalError -> {
                        // A technical error keeps the code so the user can try again without
                        // retyping, and the failure itself goes out as an effect rather than into
                        // state.
                        val newState = State.Content(
                                state.confirmCode,
                                state.isEnabledRetryAction
                        )
                        val effect = Effect.ShowFailure(action.failure)
                        with(newState, effect)
                    }
                    is Action.StopTimer -> just(state.copy(isEnabledRetryAction = true))
                    is Action.AcquireAuthorizationSuccess -> {
                        // Handled the same way as ConfirmPhoneSuccess: back to Content with the
                        // code kept, plus ShowNextStep for the returned process.
                        val newState = State.Content(
                                state.confirmCode,
                                state.isEnabledRetryAction
                        )
                        val effect = Effect.ShowNextStep(action.process)
                        with(newState, effect)
                    }
                    is Action.ForgotPhoneSuccess -> {
                        // The result of a forgot command also ends in ShowNextStep, using the
                        // process carried by the action.
                        val newState = State.Content(
                                state.confirmCode,
                                state.isEnabledRetryAction
                        )
                        val effect = Effect.ShowNextStep(action.process)
                        with(newState, effect)
                    }
                    is Action.ShowHelp -> {
                        // Help can be opened while a request is running; the screen stays in
                        // Progress.
                        with(state, Effect.ShowHelp)
                    }
                    else -> just(state)
                }
            }
        }
    }

}
