/*
 * Holder for a name, a screen and a position; screen and position start at -1 until they are set.
 */
package com.android.launcher2;

final class LoadedData {
	public String name;
	public int position;
	public int screen;

	private LoadedData() {
		this.screen = -1;
		this.position = -1;
	}

	LoadedData(final byte unused) {
		this();
	}
}
