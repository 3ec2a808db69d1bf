/*
 * Robolectric tests start AccountEntryActivity with an access token passed as an intent extra,
 * against an AccountApiStandIn placed in the activity's static api field before each launch. Each
 * test builds the activity, drains the main looper so queued work has run, then reads views from
 * whichever fragment the navigation host currently makes primary. Assertions cover what the
 * screens show and what the API object recorded: calls, opened processes, sent codes and known
 * tokens. Tests can change that state between steps, as the retry test does with tokens, to steer
 * later requests.
 */
package ru.quasano.sdk.auth

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailSuccessResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailRequest
import ru.quasano.sdk.auth.base.BaseFragment
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.Step
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.stub.AccountApiStandIn

/** The account entry against the sign-in API stand-in: profile, change starts, missing token. */
@RunWith(RobolectricTestRunner::class)
class AccountEntryActivityTest {
    /**
     * JUnit makes a new test instance for every test method, so each test starts with its own API
     * object and empty records.
     */
    private val api = AccountApiStandIn()
    private lateinit var host: NavHostFragment

    @Before
    fun start() {
        // Set before any launch so that the activity built in launch uses this test's API object
        // and not one left over from another test.
        AccountEntryActivity.api = api
    }

    private fun launch(accessToken: String?) {
        // A null token is still put as an extra, which is how launch(null) exercises the
        // missing-token path.
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountEntryActivity::class.java)
            .putExtra(AccountEntryActivity.EXTRA_ACCESS_TOKEN, accessToken)
        val activity = Robolectric.buildActivity(AccountEntryActivity::class.java, intent).setup().get()
        // Robolectric's main looper holds posted work until idled; without this, the nav host and
        // the profile load may not have run yet.
        idle()
        host = activity.supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Navigation replaces the primary fragment, so the screen is looked up fresh on every call;
     * the !! fails the test if no screen is shown.
     */
    private fun screen(): View = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun text(id: Int) = screen().findViewById<TextView>(id).text.toString()

    /**
     * Only VISIBLE counts as shown, so both INVISIBLE and GONE read as hidden.
     */
    private fun shown(id: Int) = screen().findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun profileShowsTheTokensAccount() {
        launch(api.issueToken("2"))
        assertEquals(listOf("petrova", "+79990000002", "petrova@example.com"), listOf(text(R.id.login), text(R.id.phone), text(R.id.email)))
        // Loading the profile makes exactly one recorded call and nothing else.
        assertEquals(listOf("account.profile"), api.signIn.calls)
    }

    @Test
    fun eachChangeOpensAProcessOfItsTypeAtItsFirstStep() {
        val token = api.issueToken("1")
        launch(token)
        // The buttons are clicked in this order, each time starting from the profile, and the
        // process each click opened is collected for the checks after the loop.
        val started = listOf(R.id.changeEmail to ProcessType.CHANGE_EMAIL, R.id.changePhone to ProcessType.CHANGE_PHONE,
            R.id.changePassword to ProcessType.CHANGE_PASSWORD).map { (button, type) ->
            screen().findViewById<View>(button).performClick()
            idle()
            val process = api.signIn.processes.values.single { it.type == type }
            // the step's screen once one is in the graph, else the profile stays
            val step = ProcessMapper().map(Process(process.id, type, process.expireAt, process.step))?.actionId
                ?.takeIf { host.navController.graph.findNode(it) != null }
            assertEquals(step ?: R.id.auth_profile, host.navController.currentDestination!!.id)
            // Popping back to the profile (not inclusive) leaves the next button's click starting
            // from the same screen.
            host.navController.popBackStack(R.id.auth_profile, false)
            idle()
            process
        }
        assertTrue(started.all { it.accountId == "1" && it.tmxSessionId.isNotBlank() })
        // Email and phone changes start by entering the new value, while the password change
        // starts by confirming the current email, with the values given here.
        assertEquals(listOf(Step.SetEmail, Step.SetPhone, Step.ConfirmEmail("iv************.com", 6)), started.map { it.step })
        // Only the password change sends a code at its first step, so the sent codes hold exactly
        // one key, the third process's id.
        assertEquals(setOf(started[2].id), api.signIn.sentCodes.keys)
    }

    @Test
    fun aFinishedChangeGoesBackToAFreshProfile() {
        launch(api.issueToken("1"))
        screen().findViewById<View>(R.id.changeEmail).performClick()
        idle()
        val id = api.signIn.processes.keys.single()
        // The email change is finished by calling the API directly, using the code it recorded as
        // sent, and the success response's process is then handed to the current fragment's
        // navigate.
        val done = runBlocking {
            api.setEmail(id, EmailChangeSetEmailRequest("new@example.com"))
            api.confirmEmail(id, EmailChangeConfirmEmailRequest(api.signIn.sentCodes.getValue(id))).body as EmailChangeConfirmEmailSuccessResponse
        }
        (host.childFragmentManager.primaryNavigationFragment as BaseFragment).navigate(done.process) { host.navController.navigate(it) }
        idle()
        // The profile is loaded again after the change, so it shows the new email.
        assertEquals("new@example.com", text(R.id.email))
        // Nothing is left below the profile on the back stack.
        assertFalse(host.navController.popBackStack())
    }

    @Test
    fun withoutAnAccessTokenTheFailureIsShownInsteadOfAProfile() {
        launch(null)
        // With no token the unauthorized message is shown, the profile content stays hidden, the
        // action button is offered, and no API call is made.
        assertEquals(host.getString(R.string.auth_error_unauthorized), text(R.id.message))
        assertTrue(!shown(R.id.content) && shown(R.id.action))
        assertTrue(api.signIn.calls.isEmpty())
    }

    @Test
    fun anUnknownTokenIsRefusedAndRetriedOnceItIsKnown() {
        launch("unknown")
        assertEquals(host.getString(R.string.auth_error_unauthorized), text(R.id.message))
        // Mapping the token to account "1" only after the first refusal shows that the action
        // button repeats the request rather than reusing the failure.
        api.tokens["unknown"] = "1"
        screen().findViewById<View>(R.id.action).performClick()
        idle()
        assertEquals("ivanov", text(R.id.login))
        assertTrue(shown(R.id.content) && !shown(R.id.message))
    }
}
