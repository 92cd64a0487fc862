package com.aldaria.hololauncher;

/**
 * The drawer's layout, shared by its tabs: the drawer style setting.
 */
public final class HoloConfig {

	/** 0: pages side by side; 1: one list scrolled up and down (AppsCustomizePagedView.LAYOUT_LIST). */
	public static int layoutMode;

	private HoloConfig() {
	}
}
