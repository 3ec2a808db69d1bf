/*
 * Sends each click on its view to the enrollment fragment's view model as the shared OpenContacts
 * action.
 */
package ru.quasano.sdk.auth.yandexAcquire.enrollment;

import android.view.View;

/**
 * Sends the OpenContacts action on click.
 */

public final class YandexAcquireEnrollmentOpenContactsClickListener implements View.OnClickListener {

    public final YandexAcquireEnrollmentFragment fragment;

    public YandexAcquireEnrollmentOpenContactsClickListener(YandexAcquireEnrollmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The view model is fetched per click, not captured at construction.
        fragment.getViewModel().handleAction(YandexAcquireEnrollment.Action.OpenContacts.INSTANCE);
    }
}
