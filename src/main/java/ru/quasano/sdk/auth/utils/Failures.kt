package ru.quasano.sdk.auth.utils

import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.model.Failure

/** Shows a failure that belongs to no field. */
@Suppress("UNUSED_PARAMETER")
fun handleFailure(fragmentManager: FragmentManager, view: View, failure: Failure, resourceMapper: ResourceMapper) {
    noticeError(view, (resourceMapper.map(failure) ?: view.context.getString(R.string.auth_default_error)).toString())
}

/** Shows an error message at the bottom of the view's screen. */
fun noticeError(view: View, message: String) {
    Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
}
