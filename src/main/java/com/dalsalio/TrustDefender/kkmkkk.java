/*
 * Wraps android.util.Log, taking tags from a class's simple name.
 */
package com.dalsalio.TrustDefender;

import android.util.Log;

// Logging of the library: tag names and messages.
public final class kkmkkk {
    private kkmkkk() {
    }

    public static String bН041DН041D041DН(final Class<?> type) {
        return type.getSimpleName();
    }

    public static void i(final String tag, final String message) {
        Log.i(tag, message);
    }

    public static void w(final String tag, final String message, final String[] args) {
        // Message "m" with args {"a","b"} logs "m a b"; an empty array leaves a trailing space.
        Log.w(tag, message + " " + String.join(" ", args));
    }
}
