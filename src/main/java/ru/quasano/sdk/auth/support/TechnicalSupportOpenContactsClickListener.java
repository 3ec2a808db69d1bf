/*
 * Sends each click to the technical-support fragment's view model as the shared OpenContacts
 * action.
 */
package ru.quasano.sdk.auth.support;

import android.view.View;

/**
 * Sends the OpenContacts action on click.
 */
public final class TechnicalSupportOpenContactsClickListener implements View.OnClickListener {

    public final TechnicalSupportFragment fragment;

    public TechnicalSupportOpenContactsClickListener(TechnicalSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The view model is looked up per click, not captured at construction.
        fragment.getViewModel().handleAction(TechnicalSupport.Action.OpenContacts.INSTANCE);
    }
}
