/*
 * Sends the singleton ShowMigrationDescriptionScreen action to the login fragment's view model on
 * every click, whatever view was clicked.
 */
package ru.quasano.sdk.auth.login;

import android.view.View;

public final class MigrationDescriptionClickListener implements View.OnClickListener {
    public final LoginEnterFragment fragment;

    public MigrationDescriptionClickListener(LoginEnterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getViewModel().handleAction(LoginEnter.Action.ShowMigrationDescriptionScreen.INSTANCE);
    }
}
