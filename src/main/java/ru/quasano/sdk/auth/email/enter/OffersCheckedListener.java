/*
 * Forwards each check-state change of a toggle to the email-entry view model as an OffersChecked
 * action.
 */
package ru.quasano.sdk.auth.email.enter;

import android.widget.CompoundButton;

public final class OffersCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final EmailEnterFragment fragment;

    public OffersCheckedListener(EmailEnterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The new checked state is passed as is; it is not compared with any earlier state.
        fragment.getViewModel().handleAction(
                new EmailEnter.Action.OffersChecked(isChecked)
        );
    }
}
