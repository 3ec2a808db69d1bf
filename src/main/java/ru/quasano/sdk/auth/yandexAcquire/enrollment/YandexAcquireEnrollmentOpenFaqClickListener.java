/*
 * Sends each click on its view to the enrollment fragment's view model as the shared OpenFaq
 * action.
 */
package ru.quasano.sdk.auth.yandexAcquire.enrollment;

import android.view.View;

/**
 * Sends the OpenFaq action on click.
 */
public final class YandexAcquireEnrollmentOpenFaqClickListener implements View.OnClickListener {

    public final YandexAcquireEnrollmentFragment fragment;

    public YandexAcquireEnrollmentOpenFaqClickListener(YandexAcquireEnrollmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The view model is resolved on every click, not captured at construction.
        fragment.getViewModel().handleAction(YandexAcquireEnrollment.Action.OpenFaq.INSTANCE);
    }
}
