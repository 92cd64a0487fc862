/*
 * Handles a tap on a backup in the restore list by showing a Yes or No confirmation before
 * anything is restored.
 */
package com.aldaria.hololauncher;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.aldaria.hololauncher.hd.R;

import java.util.List;

final class RestoreItemClickListener implements DialogInterface.OnClickListener {
    private final List backupNames;
    final RestoreClickListener restoreClickListener;

    RestoreItemClickListener(RestoreClickListener restoreClickListener, List list) {
        this.restoreClickListener = restoreClickListener;
        this.backupNames = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is the tapped row's position; it is a valid index because the adapter was filled
        // from this same list in order.
        String backupName = (String) this.backupNames.get(which);
        new AlertDialog.Builder(this.restoreClickListener.settingsActivity).setTitle(R.string.restore_settings).setMessage(R.string.restore_confirm).setPositiveButton(R.string.btn_yes, new RestoreConfirmListener(this, backupName)).setNegativeButton(R.string.btn_no, new RestoreCancelListener(this)).show();
    }
}
