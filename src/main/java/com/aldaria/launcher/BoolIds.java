/*
 * Collects the ids of this app's bool resources as constants, 47 in all. Each name is the resource
 * name in camel case, e.g. R.bool.hide_shadow_value becomes hideShadowValue. Only ids are held
 * here, not booleans: each default is read from resources at run time. A resource qualifier can
 * therefore change a value while its id stays the same.
 */
package com.aldaria.launcher;

/**
 * Bool resources holding the defaults of the boolean launcher settings.
 */
public final class BoolIds {
	/**
	 * Fields run in alphabetical order of their names; putting a new id at its sorted place keeps
	 * the list easy to check against the bool resources.
	 */
	public static final int autoCloseDockAfterAppLaunchValue = com.aldaria.hololauncher.hd.R.bool.auto_close_dock_after_app_launch_value;
	public static final int autoCloseDrawerAfterAppLaunchValue = com.aldaria.hololauncher.hd.R.bool.auto_close_drawer_after_app_launch_value;
	public static final int autoStretchValue = com.aldaria.hololauncher.hd.R.bool.auto_stretch_value;
	/**
	 * A field holds only an id, so renaming or removing its bool resource fails compilation here
	 * rather than at run time.
	 */
	public static final int autohideDesktopIndicatorValue = com.aldaria.hololauncher.hd.R.bool.autohide_desktop_indicator_value;
	public static final int autohideDockIndicatorValue = com.aldaria.hololauncher.hd.R.bool.autohide_dock_indicator_value;
	public static final int autohideDrawerIndicatorValue = com.aldaria.hololauncher.hd.R.bool.autohide_drawer_indicator_value;
	/**
	 * Several flags repeat per area with only the leading word changed, as with
	 * desktopInfiniteScrollingValue, dockInfiniteScrollingValue and drawerInfiniteScrollingValue.
	 * Each is a separate resource, so changing one area's default leaves the others as they are.
	 */
	public static final int desktopElasticScrollingValue = com.aldaria.hololauncher.hd.R.bool.desktop_elastic_scrolling_value;
	public static final int desktopInfiniteScrollingValue = com.aldaria.hololauncher.hd.R.bool.desktop_infinite_scrolling_value;
	public static final int desktopLabelsInSingleLineValue = com.aldaria.hololauncher.hd.R.bool.desktop_labels_in_single_line_value;
	public static final int dockAsOverlayValue = com.aldaria.hololauncher.hd.R.bool.dock_as_overlay_value;
	public static final int dockInfiniteScrollingValue = com.aldaria.hololauncher.hd.R.bool.dock_infinite_scrolling_value;
	public static final int drawerInfiniteScrollingValue = com.aldaria.hololauncher.hd.R.bool.drawer_infinite_scrolling_value;
	public static final int drawerLabelsInSingleLineValue = com.aldaria.hololauncher.hd.R.bool.drawer_labels_in_single_line_value;
	public static final int enableDockValue = com.aldaria.hololauncher.hd.R.bool.enable_dock_value;
	public static final int enableDrawerTabsValue = com.aldaria.hololauncher.hd.R.bool.enable_drawer_tabs_value;
	public static final int enableScrollableWidgetsValue = com.aldaria.hololauncher.hd.R.bool.enable_scrollable_widgets_value;
	public static final int enableUnreadCountsValue = com.aldaria.hololauncher.hd.R.bool.enable_unread_counts_value;
	public static final int enableWidgetsOverlappingValue = com.aldaria.hololauncher.hd.R.bool.enable_widgets_overlapping_value;
	public static final int folderLabelsInSingleLineValue = com.aldaria.hololauncher.hd.R.bool.folder_labels_in_single_line_value;
	/**
	 * The hide ids are resources of their own, distinct from any show id of a similar name below.
	 */
	public static final int hideCrosshairsValue = com.aldaria.hololauncher.hd.R.bool.hide_crosshairs_value;
	public static final int hideDesktopIconLabelsValue = com.aldaria.hololauncher.hd.R.bool.hide_desktop_icon_labels_value;
	public static final int hideDesktopLabelShadowValue = com.aldaria.hololauncher.hd.R.bool.hide_desktop_label_shadow_value;
	public static final int hideDockDividerValue = com.aldaria.hololauncher.hd.R.bool.hide_dock_divider_value;
	public static final int hideDrawerIconLabelsValue = com.aldaria.hololauncher.hd.R.bool.hide_drawer_icon_labels_value;
	public static final int hideFolderIconLabelsValue = com.aldaria.hololauncher.hd.R.bool.hide_folder_icon_labels_value;
	public static final int hideShadowValue = com.aldaria.hololauncher.hd.R.bool.hide_shadow_value;
	public static final int hideStatusBarValue = com.aldaria.hololauncher.hd.R.bool.hide_status_bar_value;
	public static final int homeKeyToDefaultValue = com.aldaria.hololauncher.hd.R.bool.home_key_to_default_value;
	public static final int joinAllTabsValue = com.aldaria.hololauncher.hd.R.bool.join_all_tabs_value;
	public static final int keepInMemoryValue = com.aldaria.hololauncher.hd.R.bool.keep_in_memory_value;
	public static final int portraitWallpaperModeValue = com.aldaria.hololauncher.hd.R.bool.portrait_wallpaper_mode_value;
	public static final int showDesktopIndicatorValue = com.aldaria.hololauncher.hd.R.bool.show_desktop_indicator_value;
	public static final int showDockIndicatorValue = com.aldaria.hololauncher.hd.R.bool.show_dock_indicator_value;
	public static final int showDrawerIndicatorValue = com.aldaria.hololauncher.hd.R.bool.show_drawer_indicator_value;
	public static final int showHomeButtonValue = com.aldaria.hololauncher.hd.R.bool.show_home_button_value;
	/**
	 * The showMenu ids form one run from Add to Wallpaper, ten in all, each its own resource.
	 */
	public static final int showMenuAddValue = com.aldaria.hololauncher.hd.R.bool.show_menu_add_value;
	public static final int showMenuEditScreensValue = com.aldaria.hololauncher.hd.R.bool.show_menu_edit_screens_value;
	public static final int showMenuEditTabsValue = com.aldaria.hololauncher.hd.R.bool.show_menu_edit_tabs_value;
	public static final int showMenuHideAppsValue = com.aldaria.hololauncher.hd.R.bool.show_menu_hide_apps_value;
	public static final int showMenuLockDesktopValue = com.aldaria.hololauncher.hd.R.bool.show_menu_lock_desktop_value;
	public static final int showMenuManageAppsValue = com.aldaria.hololauncher.hd.R.bool.show_menu_manage_apps_value;
	public static final int showMenuPreferencesValue = com.aldaria.hololauncher.hd.R.bool.show_menu_preferences_value;
	public static final int showMenuSearchValue = com.aldaria.hololauncher.hd.R.bool.show_menu_search_value;
	public static final int showMenuSettingsValue = com.aldaria.hololauncher.hd.R.bool.show_menu_settings_value;
	public static final int showMenuWallpaperValue = com.aldaria.hololauncher.hd.R.bool.show_menu_wallpaper_value;
	public static final int useIcsSearchWidgetValue = com.aldaria.hololauncher.hd.R.bool.use_ics_search_widget_value;
	/**
	 * Last id. The class declares no constructor, so Java gives it a public default one, though an
	 * instance adds nothing since every member is static.
	 */
	public static final int wallpaperScrollingValue = com.aldaria.hololauncher.hd.R.bool.wallpaper_scrolling_value;
}
