package ru.quasano.sdk.auth.email

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.threeten.bp.Duration
import ru.quasano.sdk.auth.AccountEntryActivity
import ru.quasano.sdk.auth.AuthEntryActivity
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.RemoteConfig
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.Step
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.stub.AccountApiStandIn
import ru.quasano.sdk.auth.stub.AuthApiStandIn
import ru.quasano.sdk.auth.ui.AlertDialog
import ru.quasano.sdk.auth.ui.ItemSecondarySwitchView
import ru.quasano.sdk.auth.ui.PrimaryButtonView
import ru.quasano.sdk.auth.ui.TextInputView
import ru.quasano.sdk.gui.dialog.YmBaseInfoDialog

/** The e-mail screens from the sign-in and account entries, against the sign-in API stand-in. */
@RunWith(RobolectricTestRunner::class)
class EmailScreensTest {
    private val accountApi = AccountApiStandIn()
    private val api = accountApi.signIn
    private lateinit var activity: AuthEntryActivity
    private lateinit var host: NavHostFragment

    @Before
    fun start() {
        AuthEntryActivity.api = api
    }

    @After
    fun end() {
        AuthEntryActivity.remoteConfig = RemoteConfig()
    }

    private fun launch(type: ProcessType) {
        activity = Robolectric.buildActivity(AuthEntryActivity::class.java,
            Intent().putExtra(AuthEntryActivity.EXTRA_PROCESS_TYPE, type)).setup().get()
        idle()
        host = activity.supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment
    }

    /** Starts a process of type and puts it at step, as the steps before it would. */
    private fun launchAt(type: ProcessType, step: Step) {
        launch(type)
        val process = process()
        process.step = step
        host.navController.navigate(ProcessMapper().map(Process(process.id, process.type, process.expireAt, step))!!)
        idle()
    }

    /** Opens the profile of ivanov and starts the change that button starts. */
    private fun launchChange(button: Int) {
        AccountEntryActivity.api = accountApi
        val account = Robolectric.buildActivity(AccountEntryActivity::class.java, Intent()
            .putExtra(AccountEntryActivity.EXTRA_ACCESS_TOKEN, accountApi.issueToken("1"))).setup().get()
        idle()
        host = account.supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment
        screen().findViewById<View>(button).performClick()
        idle()
    }

    /**
     * A null code leaves the field as it is and only presses the button; the tests use this for
     * retry and forgot.
     */
    private fun confirm(code: String?, button: Int = R.id.action) {
        code?.let { screen().findViewById<TextInputView>(R.id.code).editText.setText(it) }
        screen().findViewById<View>(button).performClick()
        idle()
    }

    private fun destination() = host.navController.currentDestination!!.id

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun process() = api.processes.values.last()
    private fun fragment(): Fragment = host.childFragmentManager.primaryNavigationFragment!!
    private fun screen(): View = fragment().requireView()
    private fun field() = screen().findViewById<TextInputView>(R.id.email)

    private fun send(email: String) = enter(R.id.email, email)

    private fun enter(field: Int, value: String) {
        screen().findViewById<TextInputView>(field).editText.setText(value)
        screen().findViewById<PrimaryButtonView>(R.id.action).performClick()
        idle()
    }

    /** The account of the access token that the finished entry handed the app. */
    private fun signedIn(): AuthApiStandIn.Account {
        assertTrue(activity.isFinishing)
        return api.accounts.single { it.id == api.tokens[shadowOf(activity).resultIntent.getStringExtra(AuthEntryActivity.EXTRA_ACCESS_TOKEN)] }
    }

    @Test
    fun enrollmentEmailGoesOnAndTheShownConsentReachesTheApp() {
        // With the checkbox enabled in RemoteConfig, the offers switch is shown. Clicking it once
        // turns consent on, and finishWithResult passes that on as the newsletter extra.
        AuthEntryActivity.remoteConfig = RemoteConfig(emailCheckboxVisible = true, emailCheckboxTitle = "News")
        launchAt(ProcessType.ENROLLMENT, Step.SetEmail)
        val offers = screen().findViewById<ItemSecondarySwitchView>(R.id.offers)
        assertEquals(View.VISIBLE, offers.visibility)
        offers.performClick()
        send("new@example.com")
        assertEquals(Step.ConfirmEmail("new@example.com", AuthApiStandIn.CODE_LENGTH), process().step)
        assertEquals(View.GONE, screen().findViewById<View>(R.id.forgot).visibility)
        confirm(api.sentCodes[process().id])
        assertEquals(Step.SetPassword, process().step)
        activity.finishWithResult()
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra(AuthEntryActivity.EXTRA_MARKETING_NEWSLETTER_ACCEPTED, false))
    }

    @Test
    fun migrationEmailThatTheServerRefusesShowsItsErrorOnTheField() {
        launchAt(ProcessType.MIGRATION, Step.SetEmail)
        assertEquals(View.GONE, screen().findViewById<View>(R.id.offers).visibility)
        send("ivanov@example")
        // There are exactly two calls, the migration start and one setEmail, so the refused
        // address was not sent again.
        assertEquals(listOf("migration.start", "migration.setEmail"), api.calls)
        assertEquals(Step.SetEmail, process().step)
        assertEquals(host.getString(R.string.auth_error_illegal_parameters), field().error.toString())
        // After the refusal the process stays at SetEmail, and the field shows the error and is
        // enabled again for another try.
        assertTrue(field().isEnabled)
    }

    @Test
    fun movedAccountTakesTheSuggestedEmailPickedAndIsOfferedNoMoveAgain() {
        // Two suggested addresses give the picker dialog an item at index 1 to choose.
        api.migrationEmails = listOf("old@example.com", "other@example.com")
        launch(ProcessType.LOGIN)
        enter(R.id.identifier, "smirnov")
        // Confirms the migration screen that "smirnov" leads to, before the phone is asked for.
        screen().findViewById<View>(R.id.action).performClick()
        idle()
        enter(R.id.phone, "9995550022")
        // Only typing the code and idling is enough here: no button is pressed, yet the flow
        // reaches the e-mail choice with the first suggestion preselected.
        screen().findViewById<TextInputView>(R.id.code).editText.setText(api.sentCodes[process().id])
        idle()
        assertEquals(R.id.auth_email_select, destination())
        val email = screen().findViewById<TextView>(R.id.email)
        assertEquals("old@example.com", email.text.toString())
        email.performClick()
        idle()
        // Picks the second item of the latest AlertDialog, which replaces the address shown on the
        // screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        idle()
        assertEquals("other@example.com", email.text.toString())
        screen().findViewById<PrimaryButtonView>(R.id.action).performClick()
        idle()
        assertEquals(Step.ConfirmEmail("other@example.com", AuthApiStandIn.CODE_LENGTH), process().step)
        confirm(api.sentCodes[process().id])
        enter(R.id.password, "migrated1")
        val account = signedIn()
        assertEquals(listOf("smirnov", "+79995550022", "other@example.com"), listOf(account.login, account.phone, account.email))
        // Signing in again as smirnov goes straight to the password screen, so the move is not
        // offered a second time.
        launch(ProcessType.LOGIN)
        enter(R.id.identifier, "smirnov")
        assertEquals(R.id.auth_password_enter, destination())
    }

    @Test
    fun loginOfAnAccountWithNeitherPasswordNorPhoneIsConfirmedByTheEmailCode() {
        launch(ProcessType.LOGIN)
        enter(R.id.identifier, "sokolova")
        assertEquals(Step.ConfirmEmail("sokolova@example.com", AuthApiStandIn.CODE_LENGTH), process().step)
        assertEquals(R.id.auth_email_confirm, destination())
        confirm(null, R.id.retry)
        assertEquals("login.confirmEmailResend", api.calls.last())
        confirm(api.sentCodes[process().id])
        assertEquals("5", signedIn().id)
    }

    @Test
    fun expiredProcessShowsTheResetDialogAndRestarts() {
        launchAt(ProcessType.ENROLLMENT, Step.SetEmail)
        api.clockShift = api.processLifetime.plus(Duration.ofMinutes(1))
        send("new@example.com")
        val dialog = fragment().childFragmentManager.findFragmentByTag(YmBaseInfoDialog.TAG) as AlertDialog
        assertEquals(host.getString(R.string.auth_reset_process_dialog_enrollment),
            dialog.requireDialog().findViewById<TextView>(R.id.message).text.toString())
        dialog.requireDialog().findViewById<View>(R.id.action).performClick()
        idle()
        assertEquals(2, api.processes.size)
        assertEquals(ProcessType.ENROLLMENT, process().type)
    }

    @Test
    fun changeOfEmailIsConfirmedWithTheSentCodeAfterAWrongOneAndANewCode() {
        launchChange(R.id.changeEmail)
        send("new@example.com")
        assertEquals(R.id.auth_email_confirm, destination())
        confirm("wrong")
        // A wrong code puts the illegal-parameters error on the code field.
        assertEquals(host.getString(R.string.auth_error_illegal_parameters),
            screen().findViewById<TextInputView>(R.id.code).error.toString())
        confirm(null, R.id.retry)
        assertEquals("emailChange.confirmEmailResend", api.calls.last())
        confirm(api.sentCodes[process().id])
        assertEquals("new@example.com", api.accounts.first().email)
        assertEquals(R.id.auth_profile, destination())
    }

    @Test
    fun forgotInChangeOfEmailGoesToThePhoneCode() {
        launchChange(R.id.changeEmail)
        send("new@example.com")
        // Forgot on the e-mail confirmation switches the process to a phone confirmation of any
        // ConfirmPhone kind.
        confirm(null, R.id.forgot)
        assertTrue(process().step is Step.ConfirmPhone)
        assertEquals(R.id.auth_phone_confirm, destination())
    }

    @Test
    fun changeOfPasswordConfirmsTheCurrentEmailsCode() {
        launchChange(R.id.changePassword)
        assertEquals(R.id.auth_email_confirm, destination())
        confirm(api.sentCodes[process().id])
        assertEquals(Step.SetPassword, process().step)
    }
}
