/*
 * Robolectric tests that drive AuthEntryActivity through its navigation host against an
 * AuthApiStandIn set on a static field. Each test types into the current screen, presses its
 * primary action, and then checks three things: the navigation destination, the step that the api
 * object recorded for the process, and the activity's result. launch fills the lateinit activity
 * and host that every other helper reads, so it must run first in each test. Every UI action ends
 * by idling the main looper, so that posted navigation and request work are done before any
 * assertion runs. jumpTo skips earlier screens by editing the api's process record and navigating
 * straight to the destination that ProcessMapper gives for the new step.
 */
package ru.quasano.sdk.auth.password

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.quasano.sdk.auth.AuthEntryActivity
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.Step
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.stub.AuthApiStandIn
import ru.quasano.sdk.auth.ui.PrimaryButtonView
import ru.quasano.sdk.auth.ui.TextInputView

/** The password screens and the account choice, from the sign-in entry against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PasswordScreensTest {
    /**
     * JUnit makes a new instance for each test method, so processes, tokens, calls and sent codes
     * start empty in every test.
     */
    private val api = AuthApiStandIn()
    private lateinit var activity: AuthEntryActivity
    private lateinit var host: NavHostFragment

    @Before
    fun start() {
        // Assigned before any launch, so every activity built in this test talks to this
        // instance's api.
        AuthEntryActivity.api = api
    }

    private fun launch(processType: ProcessType = ProcessType.LOGIN) {
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthEntryActivity::class.java)
            .putExtra(AuthEntryActivity.EXTRA_PROCESS_TYPE, processType)
        // setup() takes the activity through create, start and resume; the idle that follows lets
        // the first destination settle before the host is looked up.
        activity = Robolectric.buildActivity(AuthEntryActivity::class.java, intent).setup().get()
        idle()
        host = activity.supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The primary navigation fragment is the fragment of the current destination; the !! fails the
     * test if no screen is shown yet.
     */
    private fun screen(): View = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun destination() = host.navController.currentDestination!!.id

    /**
     * Submits the screen: the value goes into the input with the given id, then the shared
     * R.id.action button is pressed, and the looper is idled so the answer is applied.
     */
    private fun enter(field: Int, value: String) {
        screen().findViewById<TextInputView>(field).editText.setText(value)
        screen().findViewById<PrimaryButtonView>(R.id.action).performClick()
        idle()
    }

    /**
     * Throws NoSuchElementException when no process of that type exists, for example when it is
     * called before launch or before the flow has started.
     */
    private fun process(type: ProcessType) = api.processes.values.last { it.type == type }

    /** The steps before belong to other screens: the stand-in's process is moved on to step and its screen opened. */
    private fun jumpTo(type: ProcessType, step: Step, accountId: String? = null) {
        // The stored record is changed first, so the api answers the next request from the new
        // step and account.
        val process = process(type).apply { this.step = step; this.accountId = accountId }
        // A Process carrying the same id, type and expiry but the new step is mapped to a
        // navigation target; the !! fails if the step has no destination.
        host.navController.navigate(ProcessMapper().map(Process(process.id, type, process.expireAt, step))!!)
        idle()
    }

    private fun signIn(login: String, password: String) {
        enter(R.id.identifier, login)
        enter(R.id.password, password)
    }

    /** Sign-in as ivanov, then "forgot password". */
    private fun startRecovery() {
        launch()
        enter(R.id.identifier, "ivanov")
        screen().findViewById<TextView>(R.id.forgot).performClick()
        idle()
    }

    /** The entry handed the app an access token that the stand-in issued; its account's id. */
    private fun assertFinishedWithToken(): String {
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // tokens maps each access token to its account id, so an unknown token fails the !! and a
        // known one returns the id.
        return api.tokens[shadowOf(activity).resultIntent.getStringExtra(AuthEntryActivity.EXTRA_ACCESS_TOKEN)]!!
    }

    /** The code that the stand-in sent last in the process of type. */
    private fun code(type: ProcessType) = api.sentCodes.getValue(process(type).id)

    /** Types the phone code, which goes as soon as it is complete. */
    private fun enterPhoneCode(type: ProcessType) {
        // No button is pressed here; the idle lets the automatic submission of the complete code
        // run.
        screen().findViewById<TextInputView>(R.id.code).editText.setText(code(type))
        idle()
    }

    @Test
    fun rightPasswordFinishesWithTheAccountsTokenAndAWrongOneShowsTheError() {
        launch()
        // An existing login leads to the password screen.
        enter(R.id.identifier, "ivanov")
        assertEquals(R.id.auth_password_enter, destination())
        assertEquals(host.getString(R.string.auth_password_enter_title), screen().findViewById<TextView>(R.id.title).text.toString())
        enter(R.id.password, "wrong")
        // A rejected password keeps the process at EnterPassword and shows the error under the
        // field.
        assertEquals(Step.EnterPassword, process(ProcessType.LOGIN).step)
        assertEquals(host.getString(R.string.auth_error_illegal_parameters),
            screen().findViewById<TextInputView>(R.id.password).error.toString())
        // Two "still processing" answers are retried.
        api.processingAnswers = 2
        enter(R.id.password, "secret1")
        // Four calls in all: one for "wrong", two that come back as still processing, and the
        // final one that succeeds with "secret1".
        assertEquals(4, api.calls.count { it == "login.enterPassword" })
        assertFinishedWithToken()
    }

    @Test
    fun signedUpAccountKeepsItsPhoneAndEmailAndSignsInWithItsPhone() {
        launch(ProcessType.ENROLLMENT)
        enter(R.id.phone, "9995550011")
        enterPhoneCode(ProcessType.ENROLLMENT)
        enter(R.id.email, "new@example.com")
        enter(R.id.code, code(ProcessType.ENROLLMENT))
        // Enrollment runs phone, phone code, email, email code and then password creation.
        assertEquals(R.id.auth_password_create, destination())
        enter(R.id.password, "short")
        assertEquals(host.getString(R.string.auth_error_illegal_parameters),
            screen().findViewById<TextInputView>(R.id.password).error.toString())
        enter(R.id.password, "enrolled1")
        val account = api.accounts.single { it.id == assertFinishedWithToken() }
        // The stored phone is the typed digits with the +7 prefix, and "6" is the id the api gave
        // the new account.
        assertEquals(listOf("6", "+79995550011", "new@example.com"), listOf(account.id, account.phone, account.email))
        launch()
        // The formatted phone "+7 999 555-00-11" matches the stored "+79995550011", so signing in
        // by phone reaches the same account.
        signIn("+7 999 555-00-11", "enrolled1")
        assertEquals(account.id, assertFinishedWithToken())
    }

    @Test
    fun recoveryFromThePasswordScreenSetsTheNewPasswordThatSignsIn() {
        startRecovery()
        assertEquals(R.id.auth_phone_enter, destination())
        enter(R.id.phone, "9990000099")
        // A phone that belongs to no account keeps the phone screen and shows "account not found"
        // under the field.
        assertEquals(host.getString(R.string.auth_error_account_not_found),
            screen().findViewById<TextInputView>(R.id.phone).error.toString())
        // ivanova shares ivanov's phone: the recovery asks which account it is for.
        enter(R.id.phone, "9990000001")
        // Row 0 is ivanov, so the recovery goes on for his account and his email.
        screen().findViewById<LinearLayout>(R.id.accounts).getChildAt(0).performClick()
        idle()
        enterPhoneCode(ProcessType.PASSWORD_RECOVERY)
        assertEquals(R.id.auth_email_confirm, destination())
        assertEquals(Step.ConfirmEmail("ivanov@example.com", AuthApiStandIn.CODE_LENGTH), process(ProcessType.PASSWORD_RECOVERY).step)
        enter(R.id.code, code(ProcessType.PASSWORD_RECOVERY))
        assertEquals(R.id.auth_password_create, destination())
        // Five "still processing" answers give a technical failure, and the password can be sent again.
        api.processingAnswers = 5
        api.retryAfter = null
        enter(R.id.password, "recovered1")
        // Exactly five calls are made, one for each still-processing answer; the error then
        // appears in a snackbar and the password screen stays for a second try.
        assertEquals(5, api.calls.count { it == "passwordRecovery.setPassword" })
        assertEquals(host.getString(R.string.auth_default_error),
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        enter(R.id.password, "recovered1")
        assertEquals(R.id.auth_password_finish, destination())
        screen().findViewById<PrimaryButtonView>(R.id.action).performClick()
        idle()
        // The finish button starts a fresh LOGIN process, and the login screen is the bottom of
        // the back stack, so popBackStack returns false.
        assertEquals(R.id.auth_login_enter, destination())
        assertEquals(ProcessType.LOGIN, api.processes.values.last().type)
        assertEquals(false, host.navController.popBackStack())
        // The old password "secret1" is refused, so the screen stays on auth_password_enter; only
        // "recovered1" then signs ivanov in as account "1".
        signIn("ivanov", "secret1")
        assertEquals(R.id.auth_password_enter, destination())
        enter(R.id.password, "recovered1")
        assertEquals("1", assertFinishedWithToken())
    }

    @Test
    fun closingTheRecoveredPasswordScreenHandsTheResultToTheApp() {
        startRecovery()
        // Jumps straight to the recovered-password screen for account "1", skipping the phone and
        // email steps.
        jumpTo(ProcessType.PASSWORD_RECOVERY, Step.PasswordRecovered, "1")
        screen().findViewById<TextView>(R.id.close).performClick()
        idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Closing hands back OK with the recovery process id under "processId", not an access
        // token.
        assertEquals(process(ProcessType.PASSWORD_RECOVERY).id, shadowOf(activity).resultIntent.getStringExtra("processId"))
    }

    @Test
    fun oneOfSeveralAccountsOnAPhoneIsChosenAndSignsIn() {
        launch()
        enter(R.id.identifier, "+7 999 000-00-01")
        // This phone is shared by two accounts, so sign-in first asks which account to use.
        assertEquals(R.id.auth_select_account, destination())
        val rows = screen().findViewById<LinearLayout>(R.id.accounts)
        assertEquals(listOf("ivanov", "ivanova"), (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })
        rows.getChildAt(1).performClick()
        idle()
        // Row 1 is ivanova, and choosing it sets the process account to "3" before the password
        // screen opens.
        assertEquals("3", process(ProcessType.LOGIN).accountId)
        assertEquals(R.id.auth_password_enter, destination())
        enter(R.id.password, "secret3")
        assertFinishedWithToken()
    }
}
