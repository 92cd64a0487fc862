package com.android.launcher2;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Keys on a drawer tab: down goes into the tab's pages, up stays on the tabs.
 */
final class TabKeyHandler {

	private TabKeyHandler() {
	}

	static boolean handleKeyEvent(View tab, int keyCode, KeyEvent event) {
		ViewParent parent = tab.getParent();
		while (parent != null && !(parent instanceof AppsCustomizeTabHost)) {
			parent = parent.getParent();
		}
		if (parent == null) {
			return false;
		}
		AppsCustomizeTabHost host = (AppsCustomizeTabHost) parent;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (event.getAction() == KeyEvent.ACTION_UP) {
				host.pagedView.requestFocus();
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			return true;
		}
		return false;
	}
}
