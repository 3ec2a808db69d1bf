/*
 * Turns a click into a SendEmail action and hands it to the fragment's presenter.
 */
package ru.quasano.sdk.auth.email.select;

import android.view.View;

public final class SendEmailClickListener implements View.OnClickListener {

    public final EmailSelectFragment fragment;

    public SendEmailClickListener(final EmailSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // processId and expireAt are read from the fragment at click time, so the action carries
        // whatever values the fragment holds when the user taps.
        fragment.getPresenter().handleAction(new EmailSelect.Action.SendEmail(
                fragment.processId,
                fragment.expireAt
        ));
    }
}
