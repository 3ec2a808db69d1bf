/*
 * Forwards a tap on the login control to the finish screen's view model as the shared Login action
 * singleton, with no screen data attached.
 */
package ru.quasano.sdk.auth.password.finish;

import android.view.View;

public final class LoginClickListener implements View.OnClickListener {
    public final PasswordFinishFragment fragment;

    public LoginClickListener(PasswordFinishFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View it) {
            this.fragment.getViewModel().handleAction(PasswordFinish.Action.Login.INSTANCE);
    }
}
