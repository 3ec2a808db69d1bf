package ru.quasano.sdk.auth.phone.select;

import android.view.View;

/**
 * Sends the Submit action with the fragment's process id and expiry time on click.
 */
public final class PhoneSelectSubmitClickListener implements View.OnClickListener  {

    public final PhoneSelectFragment fragment;

    public PhoneSelectSubmitClickListener(PhoneSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Process id and expiry time are read from the fragment at click time, so Submit carries
        // their current values, not those at construction.
        fragment.getViewModel().handleAction(new  PhoneSelect.Action.Submit(
                fragment.getProcessId(),
                fragment.getExpireAt()));
    }
}
