package ru.quasano.sdk.auth.base

import androidx.navigation.fragment.findNavController
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.ui.AlertDialog
import ru.quasano.sdk.gui.dialog.YmAlertDialog

/** Goes to the screen of the process's next step, if it has one. */
fun BaseFragment.showNextStep(process: Process) = navigate(process) { findNavController().navigate(it) }

/** Tells that the process has expired; its action runs restart. */
fun BaseFragment.showExpireDialog(processType: ProcessType, restart: () -> Unit) =
    AlertDialog.create(childFragmentManager, YmAlertDialog.DialogContent(
        getString(R.string.auth_reset_process_dialog_title),
        resourceMapper.resetProcessDialog(processType),
        getString(R.string.auth_reset_process_dialog_action)
    )).apply { attachListener(restart) }.show(childFragmentManager)
