/*
 * Forwards each click to the confirm view model as a Retry action.
 */
package ru.quasano.sdk.auth.email.confirm;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    public final EmailConfirmFragment fragment;

    public RetryClickListener(EmailConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Email and process id are fetched from the fragment on every click, so current values are
        // sent.
        fragment.getViewModel().handleAction(
                new EmailConfirm.Action.Retry(
                        fragment.getEmail(),
                        fragment.getProcessId()
                )
        );
    }
}
