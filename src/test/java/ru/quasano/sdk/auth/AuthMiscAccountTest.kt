package ru.quasano.sdk.auth

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.quasano.sdk.auth.stub.AccountApiStandIn
import ru.quasano.sdk.auth.stub.AuthApiStandIn
import ru.quasano.sdk.auth.ui.TextInputView

/** The nickname screen of the account entry, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthMiscAccountTest {
    private val signIn = AuthApiStandIn()
    private val api = AccountApiStandIn(signIn)
    private lateinit var host: NavHostFragment

    /**
     * A null token is put as a null extra, which the second test uses to reach the nickname screen
     * without credentials.
     */
    private fun launch(accessToken: String?) {
        AccountEntryActivity.api = api
        val activity = Robolectric.buildActivity(AccountEntryActivity::class.java,
            Intent().putExtra(AccountEntryActivity.EXTRA_ACCESS_TOKEN, accessToken)).setup().get()
        idle()
        host = activity.supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screen(): View = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun click(id: Int) {
        screen().findViewById<View>(id).performClick()
        idle()
    }

    private fun submitNickname(nickname: String) {
        screen().findViewById<TextInputView>(R.id.nickname).editText.setText(nickname)
        click(R.id.action)
    }

    @Test
    fun nicknameIsSetForTheTokensAccountAndTheProfileComesBack() {
        // The token is issued for account "2", which is why the expected map pairs "2" with the
        // nickname.
        launch(api.issueToken("2"))
        click(R.id.changeNickname)
        submitNickname("Anna")
        assertEquals(mapOf("2" to "Anna"), signIn.nicknames)
        assertEquals(R.id.auth_profile, host.navController.currentDestination!!.id)
    }

    @Test
    fun nicknameWithoutATokenShowsTheFailure() {
        launch(null)
        // Navigates straight to the nickname screen, so the test does not depend on any button
        // leading there without a token.
        host.navController.navigate(R.id.auth_nickname)
        idle()
        submitNickname("Anna")
        assertTrue(signIn.nicknames.isEmpty())
        assertEquals(host.getString(R.string.auth_error_unauthorized),
            screen().findViewById<TextInputView>(R.id.nickname).error.toString())
    }
}
