/*
 * Sends the singleton StartMigration action to the soft-migration fragment's view model on every
 * click, whatever view was clicked.
 */
package ru.quasano.sdk.auth.migration.softMigration;

import android.view.View;

public final class StartMigrationClickListener implements View.OnClickListener {
    public final SoftMigrationFragment fragment;

    public StartMigrationClickListener(SoftMigrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SoftMigrationFragment._access$getViewModel$p(this.fragment).handleAction(SoftMigration.Action.StartMigration.INSTANCE);
    }
}
