/*
 * On each click, sends a Confirm action to the hard-migration fragment's view model, carrying the
 * fragment's uid, process type, process id and expiry.
 */
package ru.quasano.sdk.auth.migration.hardMigration;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final HardMigrationFragment fragment;

    public ConfirmClickListener(HardMigrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // All four values are read from the fragment at click time, so the action carries whatever
        // the fragment holds when it is tapped.
        HardMigrationFragment._access$getViewModel$p(this.fragment).handleAction(new HardMigration.Action.Confirm(HardMigrationFragment._access$getUid$p(this.fragment), HardMigrationFragment._access$getProcessType$p(this.fragment), HardMigrationFragment._access$getProcessId$p(this.fragment), HardMigrationFragment._access$getExpireAt$p(this.fragment)));
    }
}
