/*
 * On tap, packs the password field's text together with the fragment's title, process id and
 * expiry into a Submit action for the fragment's view model.
 */
package ru.quasano.sdk.auth.password.enter;

import android.view.View;

import ru.quasano.sdk.auth.R;
import ru.quasano.sdk.auth.ui.TextInputView;

public final class SubmitClickListener implements View.OnClickListener {
    public final PasswordEnterFragment fragment;

    public SubmitClickListener(PasswordEnterFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View it) {
            // All four values are read at click time, so Submit carries what is on screen at that
            // moment.
            this.fragment.getViewModel().handleAction(new PasswordEnter.Action.Submit(String.valueOf(((TextInputView) this.fragment._$_findCachedViewById(R.id.password)).getEditText().getText()), this.fragment.getTitle(), PasswordEnterFragment.getProcessId(this.fragment), PasswordEnterFragment.getExpireAt(this.fragment)));
    }
}
