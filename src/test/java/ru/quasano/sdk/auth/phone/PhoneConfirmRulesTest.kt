/*
 * Plain JUnit tests that call PhoneConfirmBusinessLogic directly as a function of state and
 * action, and read the Triple it returns: the new state, the command to run (or null) and the
 * effect to show (or null). The last test runs LoginConfirmPhoneCommand.execute with a lambda in
 * place of the request, which counts how often it is called. No Android runtime is involved, so
 * expiry is judged against OffsetDateTime.now().
 */
package ru.quasano.sdk.auth.phone

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.model.ErrorIllegalParameters
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.PhoneStepErrorResponse
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm.Action
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm.Effect
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm.State
import ru.quasano.sdk.auth.phone.confirm.commands.ChangePhoneConfirmPhoneForgotCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangePhoneConfirmPhoneResendCommand
import ru.quasano.sdk.auth.phone.confirm.commands.LoginConfirmPhoneCommand
import ru.quasano.sdk.auth.phone.confirm.impl.ChangePhoneResendConfirmTransform
import ru.quasano.sdk.auth.phone.confirm.impl.PhoneConfirmBusinessLogic
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/** The rules of PhoneConfirmBusinessLogic and of the phone steps' retries that the confirmation rests on. */
class PhoneConfirmRulesTest {
    private val logic = PhoneConfirmBusinessLogic(ServerTimeRepository(), null)
    private val error = ErrorIllegalParameters()

    /**
     * The code length is 6, so "123456" is complete; by default the expiry is one minute ahead, so
     * the code is still valid.
     */
    private fun code(value: String, expireAt: OffsetDateTime = OffsetDateTime.now().plusMinutes(1)) =
        Action.CodeChanged(value, 6, expireAt, ProcessType.LOGIN, "p")

    @Test
    fun partialCodeIsKeptAndClearsTheErrorOnlyOnceTyped() {
        val shown = State.Content("", false, error)
        // Typing nothing keeps the state exactly as it was, including the shown error.
        assertEquals(State.Content("", false, error), logic(shown, code("")).first)
        // Any typed digits drop the error, and a partial code yields no command and no effect.
        assertEquals(Triple(State.Content("12", false), null, null), logic(shown, code("12")))
    }

    @Test
    fun fullCodeIsSentOnlyBeforeExpiryAndOnlyOnce() {
        // The sixth digit moves the state to Progress and produces the confirm command for the
        // full code.
        val (progress, command) = logic(State.Content("12345", true), code("123456"))
        assertEquals(State.Progress("123456", true), progress)
        assertEquals("123456", (command as LoginConfirmPhoneCommand<*>).code)
        // While the code is in Progress, new codes and Retry return the same state with no
        // command, so only one request can be in flight.
        assertEquals(Triple(progress, null, null), logic(progress, code("654321")))
        assertEquals(Triple(progress, null, null), logic(progress, Action.Retry(ProcessType.LOGIN, "p")))
        // An expiry one second in the past keeps the content unchanged and only asks for the
        // expire dialog.
        val expired = logic(State.Content("12345", true), code("123456", OffsetDateTime.now().minusSeconds(1)))
        assertEquals(Triple(State.Content("12345", true), null, Effect.ShowExpireDialog), expired)
    }

    @Test
    fun rejectedCodeIsClearedWithItsErrorAndRetryAndForgotKeepTheResendFlag() {
        // A failed confirmation clears the code, keeps the resend flag true and shows the error.
        assertEquals(State.Content("", true, error), logic(State.Progress("123456", true), Action.ConfirmPhoneFail(error)).first)
        val (retrying, resend) = logic(State.Content("1", true), Action.Retry(ProcessType.CHANGE_PHONE, "p"))
        assertEquals(State.Progress("1", true), retrying)
        // assertSame checks that the resend command carries the shared INSTANCE transform, not
        // merely an equal one.
        assertSame(ChangePhoneResendConfirmTransform.INSTANCE, (resend as ChangePhoneConfirmPhoneResendCommand<*>).transform)
        val (forgetting, forgot) = logic(State.Content("1", true), Action.Forgot(ProcessType.CHANGE_PHONE, "p"))
        assertEquals(State.Progress("1", true), forgetting)
        assertTrue(forgot is ChangePhoneConfirmPhoneForgotCommand<*>)
    }

    @Test
    fun phoneStepIsAskedFiveTimesAtMostWhileStillProcessing() = runBlocking {
        var calls = 0
        val command = LoginConfirmPhoneCommand("123456", "p") { result: Result<*> -> result }
        // Every answer says still processing, so execute stops after five calls and returns the
        // last answer.
        val last = command.execute { calls++; Result.Success(PhoneStepErrorResponse(ErrorProcessingRequest(null))) }
        assertEquals(5, calls)
        assertTrue(((last.value() as PhoneStepErrorResponse).error) is ErrorProcessingRequest)
        calls = 0
        // A Fail result is not retried: one call, and value() is null.
        val failed = command.execute { calls++; Result.Fail(ru.quasano.sdk.auth.model.TechnicalFailure()) }
        assertEquals(1, calls)
        assertNull(failed.value())
    }
}
