/*
 * Runs AccountEntryActivity by hand through a JUnit run instead of a test suite: main passes the
 * nested Launch class to JUnitCore so that RobolectricTestRunner supplies the Android environment,
 * prints any failure traces and exits with 0 or 1. Launch reads the login and change system
 * properties, looks the login up among the API object's accounts to issue a token, launches the
 * activity and prints the visible texts of the shown screen. It then clicks the chosen change
 * button and prints every process and sent code the API object holds.
 */
package ru.quasano.sdk.auth

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.quasano.sdk.auth.stub.AccountApiStandIn
import kotlin.system.exitProcess

/**
 * The start of the account entry (not a test): launches AccountEntryActivity under Robolectric
 * against the account stand-in, with an access token of the account -Dlogin (default "ivanov"; none
 * when empty), prints the profile, starts the change -Dchange (email, phone or password; none when
 * empty) and prints the process it opened. See the README for the command.
 */
object AccountEntryLauncher {
    @JvmStatic
    fun main(args: Array<String>) {
        // The Robolectric runner only takes effect when JUnit runs the class, which is why main
        // goes through JUnitCore instead of calling launch directly.
        val result = JUnitCore.runClasses(Launch::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        // The exit code lets a shell tell a failed run from a good one.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    class Launch {
        @Test
        fun launch() {
            val api = AccountApiStandIn()
            AccountEntryActivity.api = api
            val login = System.getProperty("login", "ivanov")
            // A login that matches no account also gives a null token, so the activity is launched
            // without a usable one.
            val token = api.signIn.accounts.firstOrNull { it.login == login }?.let { api.issueToken(it.id) }
            println("== access token: $token")
            val intent = Intent(RuntimeEnvironment.getApplication(), AccountEntryActivity::class.java)
                .putExtra(AccountEntryActivity.EXTRA_ACCESS_TOKEN, token)
            val activity = Robolectric.buildActivity(AccountEntryActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val host = activity.supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment
            // Kept as a lambda so that each use reads the fragment that is primary at that moment,
            // since the click below may replace it.
            val screen = { host.childFragmentManager.primaryNavigationFragment!!.requireView() }
            println("== AccountEntryActivity shows:")
            print(screen())

            val button = mapOf("email" to R.id.changeEmail, "phone" to R.id.changePhone, "password" to R.id.changePassword)
            val change = System.getProperty("change", "email")
            // A change name not in the map returns early, ending the run after the profile is
            // printed; that still counts as a successful run.
            button[change]?.let { screen().findViewById<View>(it).performClick() } ?: return
            shadowOf(Looper.getMainLooper()).idle()
            println("== after \"change $change\":")
            // Every process held by the API object is printed, not only the one the click opened.
            api.signIn.processes.values.forEach { println("stand-in process ${it.id}: ${it.type}, step ${it.step}, expires ${it.expireAt}") }
            api.signIn.sentCodes.forEach { (id, code) -> println("stand-in sent code $code in process $id") }
        }

        /**
         * Walks the view tree depth first and skips a hidden view together with all its children.
         * Only TextView subclasses with text are printed, so button labels appear too; other leaf
         * views print nothing.
         */
        private fun print(view: View) {
            if (view.visibility != View.VISIBLE) return
            when (view) {
                is TextView -> if (view.text.isNotEmpty()) println("  [${view.javaClass.simpleName}] ${view.text}")
                is ViewGroup -> (0 until view.childCount).forEach { print(view.getChildAt(it)) }
            }
        }
    }
}
