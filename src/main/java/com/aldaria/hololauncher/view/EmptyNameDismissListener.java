/*
 * Click handler for the OK button of the empty tab-name warning shown by TabSetupActivity. It only
 * cancels the dialog, so the user returns to the setup screen to enter a name.
 */
package com.aldaria.hololauncher.view;

import android.content.DialogInterface;

final class EmptyNameDismissListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }

    EmptyNameDismissListener(TabSetupActivity activity)
    {
        super();
        this.activity = activity;
    }

    final TabSetupActivity activity;
}
