/*
 * Forwards each click to the confirm view model as a Submit action.
 */
package ru.quasano.sdk.auth.email.confirm;

import android.view.View;

public final class SubmitClickListener implements View.OnClickListener {

    public final EmailConfirmFragment fragment;

    public SubmitClickListener(EmailConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Unlike Forgot and Retry, Submit also carries the fragment's expiry value, read fresh on
        // every click.
        fragment.getViewModel().handleAction(new EmailConfirm.Action.Submit(
                fragment.getEmail(),
                fragment.getProcessId(),
                fragment.getExpireAt())
        );
    }
}
