package com.android.launcher2;

/**
 * A step that the desktop runs a while after it was scheduled, unless the drag moved on meanwhile.
 */
interface DelayedTask {
	void execute();
}
