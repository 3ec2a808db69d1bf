package ru.quasano.sdk.auth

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
import org.robolectric.Shadows.shadowOf
import ru.quasano.sdk.auth.stub.AuthApiStandIn
import ru.quasano.sdk.auth.ui.PrimaryButtonView
import ru.quasano.sdk.auth.ui.TextInputView
import kotlin.system.exitProcess

/**
 * The start of the sign-in entry (not a test): launches AuthEntryActivity under Robolectric against
 * the sign-in API stand-in, prints the screen it shows, submits the identifier given by
 * -Didentifier (default "ivanov") and prints what follows. See the README for the command.
 */
object AuthEntryLauncher {
    @JvmStatic
    fun main(args: Array<String>) {
        // The exit status is 0 only when the single test passed, and each failure's stack trace
        // goes to standard error.
        val result = JUnitCore.runClasses(Launch::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    class Launch {
        @Test
        fun launch() {
            val api = AuthApiStandIn()
            AuthEntryActivity.api = api
            val activity = Robolectric.buildActivity(AuthEntryActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val host = activity.supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment
            // This is a function, not a value: after navigation the primary fragment is a
            // different one, so the screen is looked up anew on each call.
            val screen = { host.childFragmentManager.primaryNavigationFragment!!.requireView() }
            println("== AuthEntryActivity shows:")
            print(screen())
            api.processes.values.forEach { println("stand-in process ${it.id}: ${it.type}, step ${it.step}, expires ${it.expireAt}") }

            val identifier = System.getProperty("identifier", "ivanov")
            println("== after submitting \"$identifier\":")
            screen().findViewById<TextInputView>(R.id.identifier).editText.setText(identifier)
            screen().findViewById<PrimaryButtonView>(R.id.action).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            print(screen())
            api.processes.values.forEach { println("stand-in process ${it.id}: ${it.type}, step ${it.step}, account ${it.accountId}") }
            api.sentCodes.forEach { (id, code) -> println("stand-in sent code $code in process $id") }
        }

        /**
         * Walks the view tree depth first and skips invisible views together with their children.
         * The branches are tried in order, so a TextInputView prints as one field line and its
         * children are not walked. Empty texts and other views print nothing.
         */
        private fun print(view: View) {
            if (view.visibility != View.VISIBLE) return
            when (view) {
                is TextInputView -> println("  [field] ${view.hint}: \"${view.text}\"" + (view.error?.let { "  error: $it" } ?: ""))
                is TextView -> if (view.text.isNotEmpty()) println("  [${view.javaClass.simpleName}] ${view.text}")
                is ViewGroup -> (0 until view.childCount).forEach { print(view.getChildAt(it)) }
            }
        }
    }
}
