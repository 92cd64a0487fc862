package com.android.launcher2;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.aldaria.hololauncher.hd.R;

/**
 * Keys between the last tab and the market button beside the tabs: right from the last tab goes
 * to the button, left from the button back to the last tab.
 */
final class TabKeyListener implements View.OnKeyListener {

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean market = v.getId() == R.id.market_button;
		if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !market) || (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && market)) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				View root = v.getRootView();
				View target = market ? lastTab(root) : root.findViewById(R.id.market_button);
				if (target != null) {
					target.requestFocus();
				}
			}
			return true;
		}
		return false;
	}

	private static View lastTab(View root) {
		ViewGroup tabs = (ViewGroup) root.findViewById(android.R.id.tabs);
		return tabs != null && tabs.getChildCount() > 0 ? tabs.getChildAt(tabs.getChildCount() - 1) : null;
	}
}
