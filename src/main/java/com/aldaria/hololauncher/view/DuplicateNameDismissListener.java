/*
 * Click handler for the OK button of the duplicate tab-name warning shown by TabSetupActivity. It
 * only cancels the dialog, so the setup screen stays open and the name can be edited.
 */
package com.aldaria.hololauncher.view;

import android.content.DialogInterface;

final class DuplicateNameDismissListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }

    DuplicateNameDismissListener(TabSetupActivity activity)
    {
        super();
        this.activity = activity;
    }

    final TabSetupActivity activity;
}
