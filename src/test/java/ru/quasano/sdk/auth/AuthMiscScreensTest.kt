package ru.quasano.sdk.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailSuccessResponse
import ru.quasano.sdk.auth.model.Step
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.stub.AuthApiStandIn
import ru.quasano.sdk.auth.ui.AlertDialog
import ru.quasano.sdk.auth.ui.TextInputView
import ru.quasano.sdk.gui.dialog.YmBaseInfoDialog

/** Migration, external-account, finishing, help and support screens of the sign-in entry, against its stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthMiscScreensTest {
    private val api = AuthApiStandIn()
    private lateinit var activity: AuthEntryActivity
    private lateinit var host: NavHostFragment

    @Before
    fun start() {
        AuthEntryActivity.api = api
    }

    private fun launch(processType: ProcessType = ProcessType.LOGIN) {
        activity = Robolectric.buildActivity(AuthEntryActivity::class.java, Intent()
            .putExtra(AuthEntryActivity.EXTRA_PROCESS_TYPE, processType)
            .putExtra(AuthEntryActivity.EXTRA_CONTACTS_URI, CONTACTS)
            .putExtra(AuthEntryActivity.EXTRA_FAQ_URI, FAQ)).setup().get()
        idle()
        host = activity.supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screen(): View = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun destination() = host.navController.currentDestination!!.id

    private fun click(id: Int) {
        screen().findViewById<View>(id).performClick()
        idle()
    }

    private fun text(id: Int) = screen().findViewById<TextView>(id).text.toString()

    private fun submit(identifier: String) {
        screen().findViewById<TextInputView>(R.id.identifier).editText.setText(identifier)
        click(R.id.action)
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so consecutive calls yield
     * the activities started by consecutive clicks.
     */
    private fun opened() = shadowOf(activity).nextStartedActivity.dataString

    private fun assertFinishedWithTokenOf(accountId: String) {
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(accountId, api.tokens[shadowOf(activity).resultIntent.getStringExtra(AuthEntryActivity.EXTRA_ACCESS_TOKEN)])
    }

    @Test
    fun softMigrationStartStartsAMigrationProcessAtItsFirstStep() {
        launch()
        submit("sidorov")
        assertEquals(R.id.auth_soft_migration, destination())
        click(R.id.action)
        val migration = api.processes.values.single { it.type == ProcessType.MIGRATION }
        assertEquals(Step.SetPhone, migration.step)
        assertEquals("old-1", api.migratedUids[migration.id])
    }

    @Test
    fun hardMigrationConfirmStartsTheOldAccountsMigration() {
        launch()
        submit("smirnov")
        assertEquals(R.id.auth_hard_migration, destination())
        click(R.id.action)
        val migration = api.processes.values.single { it.type == ProcessType.MIGRATION }
        assertEquals("old-2", api.migratedUids[migration.id])
        assertEquals(Step.SetPhone, migration.step)
    }

    @Test
    fun hardMigrationOfAnExpiredProcessShowsTheResetDialogAndStartsNoMigration() {
        launch()
        submit("smirnov")
        // This is the login process started by launch, and its id is kept for comparison after the
        // reset.
        val expired = api.processes.keys.single()
        // The step's expiry has passed by the server's clock.
        host.childFragmentManager.primaryNavigationFragment!!.requireArguments()
            .putSerializable("expireAt", OffsetDateTime.now().minusMinutes(1))
        // With the past expireAt in its arguments, the screen starts no migration and shows the
        // reset dialog instead; the dialog's action leads back to the identifier screen.
        click(R.id.action)
        assertTrue(api.processes.values.none { it.type == ProcessType.MIGRATION })
        val dialog = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .findFragmentByTag(YmBaseInfoDialog.TAG) as AlertDialog
        dialog.requireDialog().findViewById<View>(R.id.action).performClick()
        idle()
        assertEquals(R.id.auth_login_enter, destination())
        // The new identifier screen carries a processId other than the expired one, so the reset
        // started a fresh process.
        assertNotEquals(expired, host.navController.currentBackStackEntry!!.arguments!!.getString("processId"))
    }

    @Test
    fun loginThroughTheExternalAccountOpensContactsAndFaqAndFinishesWithTheToken() {
        launch()
        submit("kuznetsov")
        assertEquals(R.id.auth_acquire_login, destination())
        click(R.id.contacts)
        assertEquals(CONTACTS, opened())
        click(R.id.faq)
        assertEquals(FAQ, opened())
        click(R.id.action)
        // takeLast(2) ignores the earlier start and identifier calls and checks that acquiring the
        // external account came directly before finishing.
        assertEquals(listOf("login.acquire", "login.finish"), api.calls.takeLast(2))
        assertFinishedWithTokenOf("4")
    }

    @Test
    fun enrollmentThroughTheExternalAccountFinishesWithTheToken() {
        launch(ProcessType.ENROLLMENT)
        val process = api.processes.values.single()
        val response = runBlocking { api.setEmail(process.id, EnrollmentSetEmailRequest("kuznetsov@example.com")) }
        host.navController.navigate(ProcessMapper().map((response.body as EnrollmentSetEmailSuccessResponse).process)!!)
        idle()
        assertEquals(R.id.auth_acquire_enrollment, destination())
        click(R.id.action)
        assertFinishedWithTokenOf("4")
    }

    @Test
    fun finishingFailureShowsWhyAndStartsAgain() {
        launch()
        submit("kuznetsov")
        // Emptying externalAccounts makes the finishing call fail, which leads to the failure
        // screen with the account-not-found message.
        api.externalAccounts.clear()
        click(R.id.action)
        assertEquals(R.id.auth_finishing_failure, destination())
        assertEquals(activity.getString(R.string.auth_error_account_not_found), text(R.id.message))
        click(R.id.action)
        assertEquals(R.id.auth_login_enter, destination())
        // There are two processes: the first login one and the one started by going back to the
        // identifier screen.
        assertEquals(2, api.processes.size)
    }

    @Test
    fun confirmationHelpLeadsToTechnicalSupportWhoseContactsOpen() {
        launch()
        host.navController.navigate(R.id.auth_confirmation_help)
        idle()
        click(R.id.action)
        assertEquals(R.id.auth_technical_support, destination())
        assertEquals(activity.getString(R.string.auth_technical_support_title), text(R.id.title))
        assertEquals(activity.getString(R.string.auth_technical_support_description), text(R.id.description))
        click(R.id.contacts)
        assertEquals(CONTACTS, opened())
    }

    private companion object {
        const val CONTACTS = "tel:+78000000000"
        const val FAQ = "https://support.example.com/faq"
    }
}
