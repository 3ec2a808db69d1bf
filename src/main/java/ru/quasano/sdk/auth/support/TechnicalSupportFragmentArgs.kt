/*
 * Converts two required string navigation arguments between a Bundle and a typed value. fromBundle
 * checks that each key is present and non-null, and throws IllegalArgumentException otherwise;
 * toBundle writes both values under the same keys, so a value survives the round trip unchanged.
 */
package ru.quasano.sdk.auth.support

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * TechnicalSupportFragment args
 *
 * @property title Заголовок
 * @property description Подзаголовок
 */
data class TechnicalSupportFragmentArgs(
    val title: String,
    val description: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TechnicalSupportFragmentArgs {
            // Sets the bundle's class loader before any read so that unparcelling uses this
            // class's loader.
            bundle.classLoader = TechnicalSupportFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val title = bundle.getString("title")
            // A key that is present but holds null passes the containsKey check above and is
            // rejected here.
            if (title == null) {
                throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            }
            if (!bundle.containsKey("description")) {
                throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
            }
            val description = bundle.getString("description")
            if (description == null) {
                throw IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.")
            }

            return TechnicalSupportFragmentArgs(title, description)
        }
    }

    /**
     * The keys must stay identical to those read in fromBundle, or the round trip fails.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", title)
        result.putString("description", description)
        return result
    }
}
