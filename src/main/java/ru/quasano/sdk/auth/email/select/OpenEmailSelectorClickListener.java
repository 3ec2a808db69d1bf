/*
 * Forwards a click on its view to the fragment's presenter as the shared
 * OpenEmailSelectorDialog.INSTANCE action, leaving the presenter to decide how the selector opens.
 */
package ru.quasano.sdk.auth.email.select;

import android.view.View;

public final class OpenEmailSelectorClickListener implements View.OnClickListener {

    public final EmailSelectFragment fragment;

    public OpenEmailSelectorClickListener(final EmailSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.getPresenter().handleAction(EmailSelect.Action.OpenEmailSelectorDialog.INSTANCE);
    }
}
