package ru.quasano.sdk.auth

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.di.auth.AuthApi
import ru.quasano.sdk.auth.di.auth.AuthEntryComponent

/**
 * The sign-in entry. The host app sets [api] (and, if it has one, [analyticsLogger]) and starts
 * this activity; extras: [EXTRA_PROCESS_TYPE] (a ProcessType, LOGIN when absent), [EXTRA_CLIENT_ID],
 * [EXTRA_ACCESS_TOKEN], [EXTRA_CONTACTS_URI], [EXTRA_FAQ_URI]. A finished process's access token
 * comes back in the result's [EXTRA_ACCESS_TOKEN]. The screens run in the component's navigation graph, and the component
 * builds their fragments.
 */
class AuthEntryActivity : AppCompatActivity() {

    private lateinit var component: AuthEntryComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        component = AuthEntryComponent(
            applicationContext,
            lazy { Config(intent.getStringExtra(EXTRA_ACCESS_TOKEN), intent.getStringExtra(EXTRA_CONTACTS_URI),
                intent.getStringExtra(EXTRA_FAQ_URI)) },
            checkNotNull(api) { "AuthEntryActivity.api is not set" },
            ClientIdContainer(intent.getStringExtra(EXTRA_CLIENT_ID) ?: packageName),
            analyticsLogger,
            lazy { remoteConfig }
        )
        // Before super.onCreate, so that restored fragments are built with their dependencies too.
        supportFragmentManager.fragmentFactory = component.activityFragmentFactory()
        super.onCreate(savedInstanceState)
        val host = showNavHost()
        // Set again after a restore too: the controller then brings its back stack back.
        val startArguments = Bundle().apply {
            putSerializable("processType", intent.getSerializableExtra(EXTRA_PROCESS_TYPE))
        }
        val graph = component.navGraph(host.navController)
        // A reset starts a process of the entry's type again.
        graph.getAction(R.id.auth_action_reset)?.defaultArguments = startArguments
        host.navController.setGraph(graph, startArguments)
    }

    /** Ends the entry and hands what it collected, and the access token of a finished process, to the app. */
    fun finishWithResult(accessToken: String? = null) {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_MARKETING_NEWSLETTER_ACCEPTED,
            component.resultData.isMarketingNewsLetterByEmailAccepted).putExtra(EXTRA_ACCESS_TOKEN, accessToken))
        finish()
    }

    companion object {
        const val EXTRA_PROCESS_TYPE = "processType"
        const val EXTRA_CLIENT_ID = "clientId"
        const val EXTRA_ACCESS_TOKEN = "accessToken"
        const val EXTRA_MARKETING_NEWSLETTER_ACCEPTED = "isMarketingNewsLetterByEmailAccepted"
        const val EXTRA_CONTACTS_URI = "contactsUri"
        const val EXTRA_FAQ_URI = "faqUri"

        /** The auth API that the entry's screens call. */
        @JvmStatic
        var api: AuthApi? = null

        @JvmStatic
        var analyticsLogger: AnalyticsLogger? = null

        /** The server-driven texts and switches of the screens, as the host app got them. */
        @JvmStatic
        var remoteConfig: RemoteConfig = RemoteConfig()
    }
}
