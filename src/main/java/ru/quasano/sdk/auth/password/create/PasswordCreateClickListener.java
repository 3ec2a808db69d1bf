/*
 * On a click, sends the fragment's view model one Submit action built from the typed password and
 * the process id and expiry that the fragment holds.
 */
package ru.quasano.sdk.auth.password.create;

import android.view.View;

public final class PasswordCreateClickListener implements View.OnClickListener {

    public final PasswordCreateFragment fragment;

    public PasswordCreateClickListener(PasswordCreateFragment passwordCreateFragment) {
        this.fragment = passwordCreateFragment;
    }

    @Override
    public final void onClick(View view) {
        // All three values are read at click time, so each press submits the fragment's current
        // state.
        this.fragment.getViewModel().handleAction(new PasswordCreate.Action.Submit(this.fragment.getPassword(), PasswordCreateFragment.getProcessId(this.fragment), PasswordCreateFragment.getExpireAt(this.fragment)));
    }
}
