package ru.quasano.sdk.auth.utils

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/** Opens uri (a link, a phone or mail address from Config) in the app that shows it; no uri opens nothing. */
fun Fragment.openUri(uri: String?) {
    uri?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
}
