/*
 * No-button handler of the restore confirmation dialog; it cancels the dialog, so the chosen
 * backup is not restored.
 */
package com.aldaria.hololauncher;

import android.content.DialogInterface;

final class RestoreCancelListener implements DialogInterface.OnClickListener {
    final RestoreItemClickListener restoreItemListener;

    RestoreCancelListener(RestoreItemClickListener restoreItemClickListener) {
        this.restoreItemListener = restoreItemClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
