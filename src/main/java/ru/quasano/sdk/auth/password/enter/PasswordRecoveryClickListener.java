/*
 * Forwards a tap on the password-recovery control to the fragment's view model as the shared
 * PasswordRecovery action singleton, with nothing read from the screen.
 */
package ru.quasano.sdk.auth.password.enter;

import android.view.View;

public final class PasswordRecoveryClickListener implements View.OnClickListener {
    public final PasswordEnterFragment fragment;

    public PasswordRecoveryClickListener(PasswordEnterFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View it) {
            this.fragment.getViewModel().handleAction(PasswordEnter.Action.PasswordRecovery.INSTANCE);
    }
}
