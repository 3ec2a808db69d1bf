/*
 * Forwards each click to the phone-select fragment's view model as the single shared
 * OpenSuggestions action.
 */
package ru.quasano.sdk.auth.phone.select;

import android.view.View;

/**
 * Sends the OpenSuggestions action on click.
 */
public final class PhoneSelectOpenSuggestionsClickListener implements View.OnClickListener {

    public final PhoneSelectFragment fragment;

    public PhoneSelectOpenSuggestionsClickListener(PhoneSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The view model is looked up on every click rather than stored at construction.
        fragment.getViewModel().handleAction(PhoneSelect.Action.OpenSuggestions.INSTANCE);
    }
}
