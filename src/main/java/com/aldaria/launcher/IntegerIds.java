/*
 * Gives the launcher package short names for six integer resource ids from the app's R class: the
 * desktop grid size, and the drawer grid size for each orientation.
 */
package com.aldaria.launcher;

/**
 * Integer resources holding the default grid sizes.
 */
public final class IntegerIds {
	/**
	 * Each constant is a resource id, not a count. Resources.getInteger turns it into the grid
	 * size.
	 */
	public static final int desktopGridColumnsValue = com.aldaria.hololauncher.hd.R.integer.desktop_grid_columns_value;
	public static final int desktopGridRowsValue = com.aldaria.hololauncher.hd.R.integer.desktop_grid_rows_value;
	public static final int drawerLandscapeGridColumnsValue = com.aldaria.hololauncher.hd.R.integer.drawer_landscape_grid_columns_value;
	public static final int drawerLandscapeGridRowsValue = com.aldaria.hololauncher.hd.R.integer.drawer_landscape_grid_rows_value;
	public static final int drawerPortraitGridColumnsValue = com.aldaria.hololauncher.hd.R.integer.drawer_portrait_grid_columns_value;
	public static final int drawerPortraitGridRowsValue = com.aldaria.hololauncher.hd.R.integer.drawer_portrait_grid_rows_value;
}
