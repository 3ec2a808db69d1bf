/*
 * Holds the three required navigation arguments of the email-entry screen and converts them to and
 * from a Bundle under the fixed keys "processType", "processId" and "expireAt". For each
 * non-string value, toBundle picks putParcelable or putSerializable by checking at runtime which
 * interface the declared class implements. fromBundle reverses this. It throws
 * IllegalArgumentException when a key is missing or holds null, and UnsupportedOperationException
 * when a type implements neither interface.
 */
package ru.quasano.sdk.auth.email.enter

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.ProcessType
import java.io.Serializable

data class EmailEnterFragmentArgs(val processType: ProcessType, val processId: String, val expireAt: OffsetDateTime) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class, not the instance, so for a given ProcessType
        // the same branch runs every time.
        if (Parcelable::class.java.isAssignableFrom(ProcessType::class.java)) {
            result.putParcelable("processType", processType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProcessType::class.java)) {
            result.putSerializable("processType", processType as Serializable)
        } else {
            throw UnsupportedOperationException(
                    ProcessType::class.java.name + " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
        }
        // Written as a plain string and read back with getString under the same key.
        result.putString("processId", processId)
        // The same Parcelable-then-Serializable choice as for processType, applied to the
        // timestamp type.
        if (Parcelable::class.java.isAssignableFrom(OffsetDateTime::class.java)) {
            result.putParcelable("expireAt", Parcelable::class.java.cast(
                    expireAt) as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OffsetDateTime::class.java)) {
            result.putSerializable("expireAt", expireAt as Serializable)
        } else {
            throw UnsupportedOperationException(
                    OffsetDateTime::class.java.name + " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailEnterFragmentArgs {
            // Sets this class's loader so that custom Parcelable or Serializable classes from this
            // module can be resolved while reading.
            bundle.classLoader = EmailEnterFragmentArgs::class.java.classLoader
            val __processType : ProcessType
            if (bundle.containsKey("processType")) {
                if (Parcelable::class.java.isAssignableFrom(ProcessType::class.java) || Serializable::class.java.isAssignableFrom(ProcessType::class.java)) {
                    // get returns an untyped value, so it is cast to a nullable ProcessType first;
                    // a key that is present but holds null then reaches the elvis branch and
                    // throws.
                    __processType = bundle.get("processType") as ProcessType? ?: throw IllegalArgumentException("Argument \"processType\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(ProcessType::class.java.name + " must implement Parcelable or Serializable or must" + " be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"processType\" is missing and does not have an android:defaultValue")
            }
            val __processId : String
            if (bundle.containsKey("processId")) {
                // A present key with a null string is rejected the same way as a missing key, only
                // with a different message.
                __processId = bundle.getString("processId") ?: throw IllegalArgumentException("Argument \"processId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"processId\" is missing and does not have an android:defaultValue")
            }
            val __expireAt : OffsetDateTime
            if (bundle.containsKey("expireAt")) {
                if (Parcelable::class.java.isAssignableFrom(OffsetDateTime::class.java) || Serializable::class.java.isAssignableFrom(OffsetDateTime::class.java)) {
                    // Reads the timestamp back through the untyped get with the same null check as
                    // processType.
                    __expireAt = bundle.get("expireAt") as OffsetDateTime? ?: throw IllegalArgumentException("Argument \"expireAt\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(OffsetDateTime::class.java.name + " must implement Parcelable or Serializable or must" + " be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"expireAt\" is missing and does not have an android:defaultValue")
            }
            // Only reached when all three keys held non-null values of the expected types.
            return EmailEnterFragmentArgs(__processType, __processId, __expireAt)
        }
    }
}
