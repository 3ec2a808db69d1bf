package ru.quasano.sdk.auth.phone.confirm;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final PhoneConfirmFragment fragment;

    public RetryClickListener(PhoneConfirmFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Process type and id are read from the fragment at click time, so Retry carries their
     * current values.
     */
    @Override public final void onClick(View it) {
            this.fragment.getViewModel().handleAction(new PhoneConfirm.Action.Retry(PhoneConfirmFragment.getProcessType(this.fragment), PhoneConfirmFragment.getProcessId(this.fragment)));
    }
}
