package ru.quasano.sdk.auth.phone

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.base.BaseFragment
import ru.quasano.sdk.auth.ui.AlertDialog
import ru.quasano.sdk.gui.dialog.YmAlertDialog

/** Tells that the process of processType has expired; its action runs restart. */
internal fun BaseFragment.showExpireDialog(processType: ProcessType, restart: () -> Unit) {
    AlertDialog.create(childFragmentManager, YmAlertDialog.DialogContent(
        getString(R.string.auth_reset_process_dialog_title),
        resourceMapper.resetProcessDialog(processType),
        getString(R.string.auth_reset_process_dialog_action)
    )).apply { attachListener(restart) }.show(childFragmentManager)
}
