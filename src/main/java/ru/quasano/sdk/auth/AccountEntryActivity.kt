package ru.quasano.sdk.auth

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.di.account.AccountEntryApi
import ru.quasano.sdk.auth.di.account.AccountEntryComponent

/**
 * The account entry, for a signed-in user. The host app sets [api] (and, if it has one,
 * [analyticsLogger]) and starts this activity with the access token in [EXTRA_ACCESS_TOKEN]. The
 * profile comes first; the change steps run in the component's navigation graph.
 */
class AccountEntryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = AccountEntryComponent(
            applicationContext,
            lazy { Config(intent.getStringExtra(EXTRA_ACCESS_TOKEN), intent.getStringExtra(AuthEntryActivity.EXTRA_CONTACTS_URI),
                intent.getStringExtra(AuthEntryActivity.EXTRA_FAQ_URI)) },
            checkNotNull(api) { "AccountEntryActivity.api is not set" },
            analyticsLogger,
            lazy { remoteConfig }
        )
        // Before super.onCreate, so that restored fragments are built with their dependencies too.
        supportFragmentManager.fragmentFactory = component.activityFragmentFactory()
        super.onCreate(savedInstanceState)
        val host = showNavHost()
        host.navController.graph = component.navGraph(host.navController)
    }

    companion object {
        const val EXTRA_ACCESS_TOKEN = "accessToken"

        /** The auth API that the entry's screens call. */
        @JvmStatic
        var api: AccountEntryApi? = null

        @JvmStatic
        var analyticsLogger: AnalyticsLogger? = null

        /** The server-driven texts and switches of the screens, as the host app got them. */
        @JvmStatic
        var remoteConfig: RemoteConfig = RemoteConfig()
    }
}

/** Shows the entry's layout with its navigation host, the one restored or a new one. */
internal fun AppCompatActivity.showNavHost(): NavHostFragment {
    setContentView(R.layout.auth_entry)
    return supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment?
        ?: NavHostFragment().also {
            supportFragmentManager.beginTransaction()
                .replace(R.id.auth_nav_host, it)
                .setPrimaryNavigationFragment(it)
                .commitNow()
        }
}
