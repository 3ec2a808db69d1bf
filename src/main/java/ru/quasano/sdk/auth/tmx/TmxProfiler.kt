package ru.quasano.sdk.auth.tmx

import android.content.Context
import android.os.Build
import com.dalsalio.TrustDefender.mmmkkm
import java.util.UUID

/**
 * Device profiling before a process starts: the device profile is read through the TrustDefender
 * WebView holder (main thread only) and gives a new session id, which the start call sends on.
 */
class TmxProfiler(private val context: Context) {

    fun profile(): String {
        val webView = mmmkkm.getInstance(context)
        val deviceProfile = listOf(Build.MANUFACTURER, Build.MODEL, webView?.settings?.userAgentString.orEmpty(),
            System.nanoTime().toString()).joinToString("|")
        mmmkkm.bннн043Dн043D()
        return UUID.nameUUIDFromBytes(deviceProfile.toByteArray()).toString()
    }
}
