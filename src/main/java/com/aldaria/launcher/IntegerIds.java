package com.aldaria.launcher;

/**
 * Integer resources holding the default grid sizes.
 */
public final class IntegerIds {
	public static final int a = com.aldaria.hololauncher.hd.R.integer.desktop_grid_columns_value;
	public static final int b = com.aldaria.hololauncher.hd.R.integer.desktop_grid_rows_value;
	public static final int c = com.aldaria.hololauncher.hd.R.integer.drawer_landscape_grid_columns_value;
	public static final int d = com.aldaria.hololauncher.hd.R.integer.drawer_landscape_grid_rows_value;
	public static final int e = com.aldaria.hololauncher.hd.R.integer.drawer_portrait_grid_columns_value;
	public static final int f = com.aldaria.hololauncher.hd.R.integer.drawer_portrait_grid_rows_value;
}
