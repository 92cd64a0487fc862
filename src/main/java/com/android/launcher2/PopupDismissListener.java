/*
 * Sets launcher.popupWindow back to null when the popup closes, so the launcher no longer refers
 * to a dismissed window.
 */
package com.android.launcher2;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final Launcher launcher;

	PopupDismissListener(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onDismiss() {
		this.launcher.popupWindow = null;
	}
}
