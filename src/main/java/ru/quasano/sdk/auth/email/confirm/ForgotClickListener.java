/*
 * Forwards each click to the confirm view model as a Forgot action.
 */
package ru.quasano.sdk.auth.email.confirm;

import android.view.View;

public final class ForgotClickListener implements View.OnClickListener {

    public final EmailConfirmFragment fragment;

    public ForgotClickListener(EmailConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Email and process id are read from the fragment at click time, never cached in this
        // listener.
        fragment.getViewModel().handleAction(
                new EmailConfirm.Action.Forgot(
                        fragment.getEmail(),
                        fragment.getProcessId()
                )
        );
    }
}
