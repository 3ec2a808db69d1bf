/*
 * Robolectric tests start AuthEntryActivity against an AuthApiStandIn placed in its static api
 * field, and check the sign-in flow from the screen shown after launch. Launching starts a login
 * process, so tests compare the navigation destination and its processId argument with the
 * processes the API object recorded. Some tests adjust the API object's fields before launch or
 * between steps, namely queued processing answers, retry delay and a clock shift, to force
 * failures and expiry. Dialogs are looked up in the child fragment manager of the current screen.
 */
package ru.quasano.sdk.auth

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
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
import org.threeten.bp.Duration
import ru.quasano.sdk.auth.model.Step
import ru.quasano.sdk.auth.stub.AuthApiStandIn
import ru.quasano.sdk.auth.ui.AlertDialog
import ru.quasano.sdk.auth.ui.PrimaryButtonView
import ru.quasano.sdk.auth.ui.TextInputView
import ru.quasano.sdk.gui.dialog.YmBaseInfoDialog

/** The sign-in entry against the sign-in API stand-in: loading, login identifier, expiry. */
@RunWith(RobolectricTestRunner::class)
class AuthEntryActivityTest {
    /**
     * A new instance per test method keeps processes and calls from leaking between tests.
     */
    private val api = AuthApiStandIn()
    private lateinit var host: NavHostFragment

    @Before
    fun start() {
        AuthEntryActivity.api = api
    }

    private fun launch() {
        val activity = Robolectric.buildActivity(AuthEntryActivity::class.java).setup().get()
        idle()
        host = activity.supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screen(): View = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    /**
     * Types into the field's edit text, presses the action button and idles so that the request
     * and any navigation have run before the caller checks them.
     */
    private fun submit(identifier: String) {
        screen().findViewById<TextInputView>(R.id.identifier).editText.setText(identifier)
        screen().findViewById<PrimaryButtonView>(R.id.action).performClick()
        idle()
    }

    /**
     * Returns null when no dialog is shown under that tag; the cast fails if a different fragment
     * holds the tag.
     */
    private fun dialog(): AlertDialog? =
        host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .findFragmentByTag(YmBaseInfoDialog.TAG) as AlertDialog?

    private fun currentProcessId() = host.navController.currentBackStackEntry!!.arguments!!.getString("processId")

    @Test
    fun loadingStartsALoginProcessWithTheProfilingSessionAndShowsItsFirstStep() {
        launch()
        val process = api.processes.values.single()
        assertEquals(ProcessType.LOGIN, process.type)
        assertTrue(process.tmxSessionId.isNotBlank())
        assertEquals(R.id.auth_login_enter, host.navController.currentDestination!!.id)
        // The shown step carries the id of the process that was just opened as its processId
        // argument.
        assertEquals(process.id, currentProcessId())
    }

    @Test
    fun loadingThatCannotStartShowsTheFailureAndRetries() {
        // With five processing answers queued and no retry delay, the launch below makes exactly
        // five calls and opens no process before it shows the failure.
        api.processingAnswers = 5
        api.retryAfter = null
        launch()
        assertEquals(5, api.calls.size)
        assertTrue(api.processes.isEmpty())
        assertEquals(host.getString(R.string.auth_error_processing_request),
            screen().findViewById<TextView>(R.id.message).text.toString())
        screen().findViewById<PrimaryButtonView>(R.id.action).performClick()
        idle()
        // Once the queued answers are used up, the retry succeeds and shows the first login step.
        assertEquals(R.id.auth_login_enter, host.navController.currentDestination!!.id)
    }

    @Test
    fun knownIdentifierGoesOnToTheAccountsNextStep() {
        launch()
        // The mixed-case identifier still resolves to account "1", whose next step is password
        // entry.
        submit("IVANOV@example.com")
        val process = api.processes.values.single()
        assertEquals("1", process.accountId)
        assertEquals(Step.EnterPassword, process.step)
        assertEquals(R.id.auth_password_enter, host.navController.currentDestination!!.id)
    }

    @Test
    fun unknownIdentifierShowsTheStandInsErrorOnTheField() {
        launch()
        submit("nobody")
        // A refused identifier leaves the process at the same step, and the field shows the error
        // while staying enabled for another try.
        assertEquals(Step.EnterIdentifier, api.processes.values.single().step)
        assertEquals(host.getString(R.string.auth_error_account_not_found),
            screen().findViewById<TextInputView>(R.id.identifier).error.toString())
        assertTrue(screen().findViewById<TextInputView>(R.id.identifier).isEnabled)
    }

    @Test
    fun migrationDescriptionOpensTheExplanation() {
        launch()
        screen().findViewById<TextView>(R.id.migrationDescription).performClick()
        idle()
        val dialog = dialog()!!
        assertEquals(host.getString(R.string.auth_migration_description_title),
            dialog.requireDialog().findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun expiredProcessShowsTheResetDialogAndRestarts() {
        launch()
        val expired = currentProcessId()
        // Moving the clock one minute past the process lifetime makes the current process expired
        // by the time the identifier is submitted.
        api.clockShift = api.processLifetime.plus(Duration.ofMinutes(1))
        submit("ivanov")
        val dialog = dialog()!!
        assertEquals(host.getString(R.string.auth_reset_process_dialog_login),
            dialog.requireDialog().findViewById<TextView>(R.id.message).text.toString())
        dialog.requireDialog().findViewById<View>(R.id.action).performClick()
        idle()
        // Confirming the dialog opens a second process, returns to the first login step with a new
        // process id and leaves nothing behind it on the back stack.
        assertEquals(2, api.processes.size)
        assertEquals(R.id.auth_login_enter, host.navController.currentDestination!!.id)
        assertNotEquals(expired, currentProcessId())
        assertFalse(host.navController.popBackStack())
    }
}
