/*
 * Robolectric tests of the phone entry, phone selection, country list and phone code screens. They
 * run in AuthEntryActivity for login, enrollment, migration and recovery, and in
 * AccountEntryActivity for the changes of phone, email and password. Both entries share one
 * AuthApiStandIn, and each launch replaces host, so the helpers always read the most recently
 * launched entry. Assertions check the destination, the process id in the current back-stack
 * arguments, and what the api recorded in phones, sentCodes, calls, processes, accounts and
 * tokens. Two tests move the api's clock with clockShift to show that expiry is judged by server
 * time rather than device time.
 */
package ru.quasano.sdk.auth.phone

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.AccountEntryActivity
import ru.quasano.sdk.auth.AuthEntryActivity
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.Step
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirmFragment
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.stub.AccountApiStandIn
import ru.quasano.sdk.auth.stub.AuthApiStandIn
import ru.quasano.sdk.auth.ui.PrimaryButtonView
import ru.quasano.sdk.auth.ui.TextInputView
import ru.quasano.sdk.gui.dialog.YmBaseInfoDialog
import java.util.concurrent.TimeUnit

/** The phone screens in the sign-in entry against the sign-in API stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhoneJobsTest {
    private val api = AuthApiStandIn()
    private lateinit var host: NavHostFragment

    @Before
    fun start() {
        // Assigned before any launch, so the auth entry created in each test uses this instance.
        AuthEntryActivity.api = api
    }

    private fun launch(type: ProcessType = ProcessType.LOGIN) {
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthEntryActivity::class.java)
            .putExtra(AuthEntryActivity.EXTRA_PROCESS_TYPE, type)
        val activity: Activity = Robolectric.buildActivity(AuthEntryActivity::class.java, intent).setup().get()
        idle()
        host = (activity as AuthEntryActivity).supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment
    }

    /** The account entry of petrova, at the first screen of the change that button starts. */
    private fun toPetrovasChange(button: Int = R.id.changePhone, first: Int = R.id.auth_phone_enter): AccountApiStandIn {
        // The account api is built on the same auth api, so the changes it makes show up in
        // api.processes and api.accounts, which the tests below check.
        val account = AccountApiStandIn(api)
        AccountEntryActivity.api = account
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountEntryActivity::class.java)
            .putExtra(AccountEntryActivity.EXTRA_ACCESS_TOKEN, account.issueToken("2"))
        val activity = Robolectric.buildActivity(AccountEntryActivity::class.java, intent).setup().get()
        idle()
        host = activity.supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment
        // Pressing the change button starts the change, and the assertion checks that it opened
        // the expected first screen.
        click(button)
        assertEquals(first, destination())
        return account
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun screen(): View = host.childFragmentManager.primaryNavigationFragment!!.requireView()
    private fun destination() = host.navController.currentDestination!!.id
    /**
     * The process id is read from the arguments of the current back-stack entry; any missing piece
     * fails a !!.
     */
    private fun processId() = host.navController.currentBackStackEntry!!.arguments!!.getString("processId")!!
    private fun <V : View> view(id: Int): V = screen().findViewById(id)
    private fun click(id: Int) = view<View>(id).performClick().also { idle() }
    /**
     * Setting the text alone can trigger work, such as the automatic submission of a complete
     * code, so the looper is idled here as well.
     */
    private fun type(id: Int, text: String) = view<TextInputView>(id).editText.setText(text).also { idle() }
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun string(id: Int) = host.getString(id)

    private fun submitPhone(phone: String) {
        type(R.id.phone, phone)
        click(R.id.action)
    }

    /** The login of petrova, who signs in with a code sent to her phone. */
    private fun toPetrovasCode(started: () -> Unit = {}) {
        launch()
        // started runs after the process has been created and before the login is typed, so it can
        // adjust the api based on that process.
        started()
        type(R.id.identifier, "petrova")
        click(R.id.action)
        assertEquals(R.id.auth_phone_confirm, destination())
    }

    @Test
    fun phoneEnteredInEnrollmentMigrationAndRecoveryGoesToItsConfirmation() {
        // Each loop pass launches a fresh entry, which replaces host, so later helpers read the
        // new screen.
        for (type in listOf(ProcessType.ENROLLMENT, ProcessType.MIGRATION)) {
            launch(type)
            assertEquals(R.id.auth_phone_enter, destination())
            // "12-34" is refused, and the error appears under the phone field.
            submitPhone("12-34")
            assertEquals(string(R.string.auth_error_illegal_parameters), view<TextInputView>(R.id.phone).error.toString())
            submitPhone("999 000-11-22")
            assertEquals(R.id.auth_phone_confirm, destination())
            // The spaced and dashed local number is stored as "+79990001122" under the current
            // process id.
            assertEquals("+79990001122", api.phones[processId()])
            assertEquals(type, api.processes[processId()]!!.type)
        }
        launch()
        // A recovery process at SetPhone is made by hand, with an expiry 5 minutes ahead by the
        // api's clock, and is stored under the id "recovery".
        val recovery = AuthApiStandIn.StoredProcess("recovery", ProcessType.PASSWORD_RECOVERY, null, "tmx",
            api.now().plusMinutes(5), Step.SetPhone)
        api.processes[recovery.id] = recovery
        host.navController.navigate(ProcessMapper().map(Process(recovery.id, recovery.type, recovery.expireAt, recovery.step))!!)
        idle()
        submitPhone("9990000002")
        assertEquals(R.id.auth_phone_confirm, destination())
        type(R.id.code, api.sentCodes["recovery"]!!)
        // Confirming the phone moves the recovery to ConfirmEmail with petrova's email, so the
        // phone 9990000002 belongs to petrova.
        assertEquals(Step.ConfirmEmail("petrova@example.com", AuthApiStandIn.CODE_LENGTH), recovery.step)
    }

    @Test
    fun countryPickedFromTheListGoesToThePhoneField() {
        launch(ProcessType.ENROLLMENT)
        assertEquals("+7", text(R.id.country))
        click(R.id.country)
        assertEquals(R.id.auth_phone_countries, destination())
        // The row at position 2 is "+375", as the assertion below shows.
        view<ListView>(R.id.list).performItemClick(null, 2, 2)
        idle()
        assertEquals(R.id.auth_phone_enter, destination())
        assertEquals("+375", text(R.id.country))
        submitPhone("291234567")
        // The chosen prefix is joined to the typed digits, giving "+375291234567".
        assertEquals("+375291234567", api.phones.values.single())
    }

    @Test
    fun migrationPhonePickedFromTheSuggestions() {
        api.migrationPhones = listOf("+79990000003", "+79990000004")
        launch(ProcessType.MIGRATION)
        // With suggested phones present, migration opens the selection screen instead of free
        // entry, and the action stays disabled until a phone is picked.
        assertEquals(R.id.auth_phone_select, destination())
        assertFalse(view<PrimaryButtonView>(R.id.action).isEnabled)
        click(R.id.phone)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        idle()
        assertEquals("+79990000004", text(R.id.phone))
        click(R.id.action)
        assertEquals(R.id.auth_phone_confirm, destination())
        assertEquals("+79990000004", api.phones[processId()])
    }

    @Test
    fun codeConfirmsThePhoneOnceComplete() {
        toPetrovasCode()
        val id = processId()
        // The message ends with the last four digits of petrova's phone.
        assertTrue(text(R.id.message).endsWith("0002"))
        // The forgot link is hidden during login; compare forgotInAChangeGoesToItsNextStep, where
        // it is visible.
        assertEquals(View.GONE, view<View>(R.id.forgot).visibility)
        val sent = api.sentCodes.getValue(id)
        type(R.id.code, "12")
        // A partial code sends nothing.
        assertFalse("confirmPhone" in api.calls)
        // The wrong code is chosen so that it is never equal to the code that was sent.
        type(R.id.code, if (sent == "000000") "111111" else "000000")
        assertEquals(string(R.string.auth_error_illegal_parameters), view<TextInputView>(R.id.code).error.toString())
        // A rejected code is cleared from the field and its error is shown.
        assertEquals("", view<TextInputView>(R.id.code).text.toString())
        type(R.id.code, sent)
        // Two confirmPhone calls: the wrong code and the right one.
        assertEquals(2, api.calls.count { it == "confirmPhone" })
        // The process is done: the finishing step issues petrova's token.
        assertEquals("2", api.tokens.values.single())
    }

    @Test
    fun helpOpensConfirmationHelp() {
        toPetrovasCode()
        click(R.id.help)
        assertEquals(R.id.auth_confirmation_help, destination())
    }

    @Test
    fun phoneCodeAfterEmailForgotInChangesOfEmailAndPassword() {
        toPetrovasChange(R.id.changeEmail, R.id.auth_email_enter)
        type(R.id.email, "new@example.com")
        click(R.id.action)
        // In a change of email, forgot leads to a phone code in place of the email code.
        click(R.id.forgot)
        assertEquals(R.id.auth_phone_confirm, destination())
        type(R.id.code, api.sentCodes.getValue(processId()))
        // Confirming the phone sends the change back to SetEmail, on the email entry screen.
        assertEquals(Step.SetEmail, api.processes.getValue(processId()).step)
        assertEquals(R.id.auth_email_enter, destination())
        // A change of password opens at email confirmation, and forgot there also goes through the
        // phone code, this time to SetPassword.
        toPetrovasChange(R.id.changePassword, R.id.auth_email_confirm)
        click(R.id.forgot)
        assertEquals(R.id.auth_phone_confirm, destination())
        type(R.id.code, api.sentCodes.getValue(processId()))
        assertEquals(Step.SetPassword, api.processes.getValue(processId()).step)
        assertEquals(R.id.auth_password_create, destination())
    }

    @Test
    fun retryAsksForANewCodeOnceTheTimerRunsOut() {
        toPetrovasCode()
        val first = api.sentCodes.getValue(processId())
        assertFalse(view<View>(R.id.retry).isEnabled)
        // Advancing the looper by the retry delay is what enables the retry button.
        shadowOf(Looper.getMainLooper()).idleFor(PhoneConfirmFragment.RETRY_DELAY_MS, TimeUnit.MILLISECONDS)
        assertTrue(view<View>(R.id.retry).isEnabled)
        click(R.id.retry)
        assertTrue("confirmPhoneResend" in api.calls)
        assertEquals(R.id.auth_phone_confirm, destination())
        // A successful resend disables the retry button again until the timer runs out once more.
        assertFalse(view<View>(R.id.retry).isEnabled)
        val second = api.sentCodes.getValue(processId())
        // The new code may equal the old one, so the old code is only checked when they differ.
        if (first != second) {
            type(R.id.code, first)
            // After a resend the old code no longer finishes the process.
            assertNotEquals(Step.Finish, api.processes.getValue(processId()).step)
        }
        type(R.id.code, second)
        assertEquals("2", api.tokens.values.single())
        // The code screen sits above the login screen on the back stack.
        assertTrue(host.navController.popBackStack())
        assertEquals(R.id.auth_login_enter, destination())
    }

    @Test
    fun expiredProcessShowsTheResetDialogAndRestarts() {
        // The server's clock 300 ms before the process expires: the client learns it from the next answer.
        toPetrovasCode {
            val expireAt = api.processes.values.single().expireAt
            // The shift is the time left until expiry minus 300 ms, so the server clock reads 300
            // ms before expiry.
            api.clockShift = Duration.between(OffsetDateTime.now(), expireAt).minusMillis(300)
        }
        val expired = processId()
        // After 400 ms the process has expired by server time, even though the device clock is
        // still well before expireAt.
        Thread.sleep(400)
        type(R.id.code, api.sentCodes.getValue(expired))
        // The complete code is not sent; the expire dialog is shown instead.
        assertFalse("confirmPhone" in api.calls)
        // The dialog sits in the child fragment manager of the current screen under
        // YmBaseInfoDialog.TAG.
        val dialog = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .findFragmentByTag(YmBaseInfoDialog.TAG) as YmBaseInfoDialog
        assertEquals(string(R.string.auth_reset_process_dialog_login),
            dialog.requireDialog().findViewById<TextView>(R.id.message).text.toString())
        // The dialog's action restarts the login, which creates a process with a new id.
        dialog.requireDialog().findViewById<View>(R.id.action).performClick()
        idle()
        assertEquals(R.id.auth_login_enter, destination())
        assertNotEquals(expired, processId())
    }

    @Test
    fun accountEntryJudgesExpiryInServerTime() {
        toPetrovasChange()
        // The server's clock 300 ms before the change expires, as its answer to the phone tells.
        api.clockShift = Duration.between(OffsetDateTime.now(), api.processes.values.single().expireAt).minusMillis(300)
        submitPhone("9991234567")
        Thread.sleep(400)
        type(R.id.code, api.sentCodes.getValue(processId()))
        // Once expired by server time, the code is not sent in the account entry either.
        assertFalse("confirmPhone" in api.calls)
    }

    @Test
    fun phoneChangedInTheAccountEntryAfterItsCode() {
        toPetrovasChange()
        // "1" is too short and is refused with the illegal-parameters error.
        submitPhone("1")
        assertEquals(string(R.string.auth_error_illegal_parameters), view<TextInputView>(R.id.phone).error.toString())
        submitPhone("9991234567")
        assertEquals(R.id.auth_phone_confirm, destination())
        type(R.id.code, api.sentCodes.getValue(processId()))
        // accounts[1] is petrova's account, and it now holds the new phone.
        assertEquals("+79991234567", api.accounts[1].phone)
        assertEquals(R.id.auth_profile, destination())
    }

    @Test
    fun forgotInAChangeGoesToItsNextStep() {
        toPetrovasChange()
        submitPhone("9991234567")
        // During a change the forgot link is visible, unlike during login.
        assertEquals(View.VISIBLE, view<View>(R.id.forgot).visibility)
        click(R.id.forgot)
        assertTrue("confirmPhoneForgot" in api.calls)
        assertEquals(R.id.auth_phone_enter, destination())
        assertEquals(Step.SetPhone, api.processes[processId()]!!.step)
        // Skipping the phone code returns the change to SetPhone and leaves petrova's phone as it
        // was.
        assertEquals("+79990000002", api.accounts[1].phone)
    }
}
