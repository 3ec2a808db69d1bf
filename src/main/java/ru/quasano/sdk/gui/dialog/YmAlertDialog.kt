package ru.quasano.sdk.gui.dialog

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import ru.quasano.sdk.gui.gui.R

/**
 * An alert in a bottom sheet: a title, a message and one action button (layout ym_alert_dialog).
 * Its arguments come from [DialogContent].
 */
open class YmAlertDialog : YmBaseInfoDialog() {

    override fun layoutRes(): Int = R.layout.ym_alert_dialog

    @Parcelize
    data class DialogContent(val title: String, val message: CharSequence, val action: String) : Parcelable
}
