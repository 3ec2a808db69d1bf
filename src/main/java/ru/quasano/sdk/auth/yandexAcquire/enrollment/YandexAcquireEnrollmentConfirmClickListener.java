/*
 * Sends each click on its view to the enrollment fragment's view model as the shared Confirm
 * action.
 */
package ru.quasano.sdk.auth.yandexAcquire.enrollment;

import android.view.View;

/**
 * Sends the Confirm action on click.
 */
public final class YandexAcquireEnrollmentConfirmClickListener implements View.OnClickListener {

    public final YandexAcquireEnrollmentFragment fragment;

    public YandexAcquireEnrollmentConfirmClickListener(YandexAcquireEnrollmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The view model is fetched per click, not captured at construction.
        fragment.getViewModel().handleAction(YandexAcquireEnrollment.Action.Confirm.INSTANCE);
    }
}
