/*
 * Forwards a click to the ConfirmationHelpFragment's view model as a ShowSupport action; the
 * clicked View itself is not used.
 */
package ru.quasano.sdk.auth.confirmationHelp;

import android.view.View;

public final class ShowSupportClickListener implements View.OnClickListener {
    public final ConfirmationHelpFragment fragment;

    public ShowSupportClickListener(ConfirmationHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ConfirmationHelpFragment._access$getViewModel$p(fragment).handleAction(ConfirmationHelp.Action.ShowSupport.INSTANCE);
    }
}
