package com.aldaria.hololauncher;

import android.content.DialogInterface;

final class RestoreCancelListener2 implements DialogInterface.OnClickListener {
	final RestoreItemClickListener2 parent;

	RestoreCancelListener2(RestoreItemClickListener2 parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Declining only closes the prompt; no restore task is started.
		dialog.cancel();
	}
}
