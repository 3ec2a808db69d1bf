package ru.quasano.sdk.auth.password

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.quasano.sdk.auth.AccountEntryActivity
import ru.quasano.sdk.auth.AuthEntryActivity
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.model.Step
import ru.quasano.sdk.auth.stub.AccountApiStandIn
import ru.quasano.sdk.auth.ui.PrimaryButtonView
import ru.quasano.sdk.auth.ui.TextInputView

/** The password screens in the account entry: the current password before a change, and a new one. */
@RunWith(RobolectricTestRunner::class)
class AccountPasswordScreensTest {
    private val api = AccountApiStandIn().apply { askCurrentPassword = true }
    private lateinit var host: NavHostFragment

    @Before
    fun start() {
        AccountEntryActivity.api = api
        AuthEntryActivity.api = api.signIn
    }

    private fun <T : FragmentActivity> launch(type: Class<T>, intent: Intent) {
        // The intent a test builds has no component, so setClass points it at the activity type
        // before Robolectric builds it. host is then reassigned to the new activity's navigation
        // host.
        val activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()
        idle()
        host = activity.supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screen(): View = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun enter(field: Int, value: String) {
        screen().findViewById<TextInputView>(field).editText.setText(value)
        screen().findViewById<PrimaryButtonView>(R.id.action).performClick()
        idle()
    }

    private fun change(button: Int, type: ProcessType, accountId: String = "1"): AccountApiStandIn {
        launch(AccountEntryActivity::class.java, Intent().putExtra(AccountEntryActivity.EXTRA_ACCESS_TOKEN, api.issueToken(accountId)))
        screen().findViewById<View>(button).performClick()
        idle()
        assertEquals(R.id.auth_password_enter, host.navController.currentDestination!!.id)
        // single finds the process of that type and fails if none or several were started.
        assertEquals(Step.EnterPassword, api.signIn.processes.values.single { it.type == type }.step)
        return api
    }

    @Test
    fun currentPasswordIsCheckedBeforeAChangeOfEMail() {
        change(R.id.changeEmail, ProcessType.CHANGE_EMAIL)
        assertEquals(host.getString(R.string.auth_password_enter_current_title), screen().findViewById<TextView>(R.id.title).text.toString())
        enter(R.id.password, "wrong")
        assertEquals(host.getString(R.string.auth_error_illegal_parameters),
            screen().findViewById<TextInputView>(R.id.password).error.toString())
        enter(R.id.password, "secret1")
        // The wrong password leaves an error on the field; the right one, secret1, moves the
        // change on to SetEmail.
        assertEquals(Step.SetEmail, api.signIn.processes.values.single().step)
    }

    @Test
    fun recoveryFromTheCurrentPasswordScreenSetsTheNewPassword() {
        // Destructuring takes the first two accounts that share the phone. The second one's
        // password later shows that recovery changed only the chosen account.
        val (ivanov, ivanova) = api.signIn.accounts.filter { it.phone == "+79990000001" }
        change(R.id.changePassword, ProcessType.CHANGE_PASSWORD, ivanov.id)
        screen().findViewById<View>(R.id.forgot).performClick()
        idle()
        enter(R.id.phone, "9990000001")
        // The phone belongs to more than one account, so recovery asks which one, and the row
        // reading ivanov is picked.
        assertEquals(R.id.auth_select_account, host.navController.currentDestination!!.id)
        val rows = screen().findViewById<LinearLayout>(R.id.accounts)
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.single { it.text == "ivanov" }.performClick()
        idle()
        val recovery = api.signIn.processes.values.single { it.type == ProcessType.PASSWORD_RECOVERY }
        // The phone code is only typed and the looper idled, with no button pressed, and the flow
        // moves on to the e-mail confirmation.
        screen().findViewById<TextInputView>(R.id.code).editText.setText(api.signIn.sentCodes[recovery.id])
        idle()
        assertEquals(R.id.auth_email_confirm, host.navController.currentDestination!!.id)
        // sentCodes is read again after the e-mail step, so the code used is the one now held for
        // the recovery process.
        enter(R.id.code, api.signIn.sentCodes.getValue(recovery.id))
        enter(R.id.password, "recovered2")
        assertEquals(R.id.auth_password_finish, host.navController.currentDestination!!.id)
        screen().findViewById<View>(R.id.action).performClick()
        idle()
        assertEquals(R.id.auth_profile, host.navController.currentDestination!!.id)
        assertEquals("recovered2", ivanov.password)
        assertEquals("secret3", ivanova.password)
    }

    @Test
    fun changedPasswordIsKeptAndSignsIn() {
        change(R.id.changePassword, ProcessType.CHANGE_PASSWORD)
        enter(R.id.password, "secret1")
        assertEquals(R.id.auth_password_create, host.navController.currentDestination!!.id)
        enter(R.id.password, "changed1")
        // Setting the new password ends the process at ChangeDone and returns to the profile.
        assertEquals(Step.ChangeDone, api.signIn.processes.values.single().step)
        assertEquals(R.id.auth_profile, host.navController.currentDestination!!.id)
        // A fresh sign-in entry is launched, which now accepts ivanov with the changed password.
        launch(AuthEntryActivity::class.java, Intent())
        enter(R.id.identifier, "ivanov")
        enter(R.id.password, "changed1")
        // The finishing step hands the app a token of ivanov's account.
        val result = shadowOf(host.requireActivity()).resultIntent
        assertEquals("1", api.signIn.tokens[result.getStringExtra(AuthEntryActivity.EXTRA_ACCESS_TOKEN)])
    }
}
