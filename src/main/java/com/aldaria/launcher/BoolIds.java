package com.aldaria.launcher;

/**
 * Bool resources holding the defaults of the boolean launcher settings.
 */
public final class BoolIds {
	public static final int a = com.aldaria.hololauncher.hd.R.bool.auto_close_dock_after_app_launch_value;
	public static final int b = com.aldaria.hololauncher.hd.R.bool.auto_close_drawer_after_app_launch_value;
	public static final int c = com.aldaria.hololauncher.hd.R.bool.auto_stretch_value;
	public static final int d = com.aldaria.hololauncher.hd.R.bool.autohide_desktop_indicator_value;
	public static final int e = com.aldaria.hololauncher.hd.R.bool.autohide_dock_indicator_value;
	public static final int f = com.aldaria.hololauncher.hd.R.bool.autohide_drawer_indicator_value;
	public static final int g = com.aldaria.hololauncher.hd.R.bool.desktop_elastic_scrolling_value;
	public static final int h = com.aldaria.hololauncher.hd.R.bool.desktop_infinite_scrolling_value;
	public static final int i = com.aldaria.hololauncher.hd.R.bool.desktop_labels_in_single_line_value;
	public static final int j = com.aldaria.hololauncher.hd.R.bool.dock_as_overlay_value;
	public static final int k = com.aldaria.hololauncher.hd.R.bool.dock_infinite_scrolling_value;
	public static final int l = com.aldaria.hololauncher.hd.R.bool.drawer_infinite_scrolling_value;
	public static final int m = com.aldaria.hololauncher.hd.R.bool.drawer_labels_in_single_line_value;
	public static final int n = com.aldaria.hololauncher.hd.R.bool.enable_dock_value;
	public static final int o = com.aldaria.hololauncher.hd.R.bool.enable_drawer_tabs_value;
	public static final int p = com.aldaria.hololauncher.hd.R.bool.enable_scrollable_widgets_value;
	public static final int q = com.aldaria.hololauncher.hd.R.bool.enable_unread_counts_value;
	public static final int r = com.aldaria.hololauncher.hd.R.bool.enable_widgets_overlapping_value;
	public static final int s = com.aldaria.hololauncher.hd.R.bool.folder_labels_in_single_line_value;
	public static final int t = com.aldaria.hololauncher.hd.R.bool.hide_crosshairs_value;
	public static final int u = com.aldaria.hololauncher.hd.R.bool.hide_desktop_icon_labels_value;
	public static final int v = com.aldaria.hololauncher.hd.R.bool.hide_desktop_label_shadow_value;
	public static final int w = com.aldaria.hololauncher.hd.R.bool.hide_dock_divider_value;
	public static final int x = com.aldaria.hololauncher.hd.R.bool.hide_drawer_icon_labels_value;
	public static final int y = com.aldaria.hololauncher.hd.R.bool.hide_folder_icon_labels_value;
	public static final int z = com.aldaria.hololauncher.hd.R.bool.hide_shadow_value;
	public static final int A = com.aldaria.hololauncher.hd.R.bool.hide_status_bar_value;
	public static final int B = com.aldaria.hololauncher.hd.R.bool.home_key_to_default_value;
	public static final int C = com.aldaria.hololauncher.hd.R.bool.join_all_tabs_value;
	public static final int D = com.aldaria.hololauncher.hd.R.bool.keep_in_memory_value;
	public static final int E = com.aldaria.hololauncher.hd.R.bool.portrait_wallpaper_mode_value;
	public static final int F = com.aldaria.hololauncher.hd.R.bool.show_desktop_indicator_value;
	public static final int G = com.aldaria.hololauncher.hd.R.bool.show_dock_indicator_value;
	public static final int H = com.aldaria.hololauncher.hd.R.bool.show_drawer_indicator_value;
	public static final int I = com.aldaria.hololauncher.hd.R.bool.show_home_button_value;
	public static final int J = com.aldaria.hololauncher.hd.R.bool.show_menu_add_value;
	public static final int K = com.aldaria.hololauncher.hd.R.bool.show_menu_edit_screens_value;
	public static final int L = com.aldaria.hololauncher.hd.R.bool.show_menu_edit_tabs_value;
	public static final int M = com.aldaria.hololauncher.hd.R.bool.show_menu_hide_apps_value;
	public static final int N = com.aldaria.hololauncher.hd.R.bool.show_menu_lock_desktop_value;
	public static final int O = com.aldaria.hololauncher.hd.R.bool.show_menu_manage_apps_value;
	public static final int P = com.aldaria.hololauncher.hd.R.bool.show_menu_preferences_value;
	public static final int Q = com.aldaria.hololauncher.hd.R.bool.show_menu_search_value;
	public static final int R = com.aldaria.hololauncher.hd.R.bool.show_menu_settings_value;
	public static final int S = com.aldaria.hololauncher.hd.R.bool.show_menu_wallpaper_value;
	public static final int T = com.aldaria.hololauncher.hd.R.bool.use_ics_search_widget_value;
	public static final int U = com.aldaria.hololauncher.hd.R.bool.wallpaper_scrolling_value;
}
