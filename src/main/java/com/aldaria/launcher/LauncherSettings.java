/*
 * Exposes the launcher's settings as typed getters and setters over the app's default
 * SharedPreferences, with every read and write going through the inherited PreferenceStore
 * helpers. Keys come from three places: string literals, the public static key fields, or string
 * resources looked up through context on each call. Fallbacks likewise come from literals or from
 * bool, integer and string resources, so a setting that was never stored reports its resource
 * default. Values are read as booleans, ints, one long, plain strings, or numeric strings
 * converted by getParsedInt. Any accessor that resolves a resource needs a non-null context.
 */
package com.aldaria.launcher;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;

/**
 * Access to the launcher's default SharedPreferences.
 */
public class LauncherSettings extends PreferenceStore {

	// ==================== KEY CONSTANTS ====================
	public static String desktopPagesKey = "desktop_pages";
	/**
	 * Like desktopPagesKey above, these keys are literals rather than string resources; the page,
	 * screen and grid row and column accessors read ints stored under them.
	 */
	public static String defaultScreenKey = "default_screen";
	public static String desktopGridRowsKey = "desktop_grid_rows";
	public static String desktopGridColumnsKey = "desktop_grid_columns";
	public static String drawerPortraitGridRowsKey = "drawer_portrait_grid_rows";
	public static String drawerPortraitGridColumnsKey = "drawer_portrait_grid_columns";
	public static String drawerLandscapeGridRowsKey = "drawer_landscape_grid_rows";
	public static String drawerLandscapeGridColumnsKey = "drawer_landscape_grid_columns";

	// ==================== CONSTRUCTOR ====================

	public LauncherSettings(Context context) {
		// The base constructor keeps context, which nearly every accessor below uses to resolve
		// resource keys and defaults.
		super(context);
		// With a null context prefs stays null, so the inherited helpers return their defaults and
		// skip writes.
		if (context != null) {
			// This is the same app-wide preferences file that the one-argument
			// SwipeGestureSettings constructor opens, so both see each other's keys.
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	// ==================== ACCESSORS ====================

	public final boolean isDesktopLocked() {
		// Literal key with a false fallback: the desktop reads as unlocked until
		// setDesktopLocked(true) commits.
		return getBoolean("desktop_locked", false);
	}

	public final void setDesktopLocked(boolean value) {
		putBoolean("desktop_locked", value);
	}

	/**
	 * The orientation is kept as a numeric string and converted by getParsedInt; the resource
	 * default is parsed before that call, so a non-numeric default resource throws here instead of
	 * falling back.
	 */
	public final int getScreenOrientation() {
		return getParsedInt(context.getString(StringIds.screenOrientationKey),
			Integer.parseInt(context.getResources().getString(StringIds.screenOrientationValue)));
	}

	/**
	 * Boolean settings share one shape: a string-resource key and a bool-resource default, both
	 * read from resources again on every call.
	 */
	public final boolean isKeepInMemory() {
		return getBoolean(context.getString(StringIds.keepInMemoryKey),
			context.getResources().getBoolean(BoolIds.keepInMemoryValue));
	}

	public final boolean isUseIcsSearchWidget() {
		return getBoolean(context.getString(StringIds.useIcsSearchWidgetKey),
			context.getResources().getBoolean(BoolIds.useIcsSearchWidgetValue));
	}

	public final boolean isEnableScrollableWidgets() {
		return getBoolean(context.getString(StringIds.enableScrollableWidgetsKey),
			context.getResources().getBoolean(BoolIds.enableScrollableWidgetsValue));
	}

	public final boolean isEnableWidgetsOverlapping() {
		return getBoolean(context.getString(StringIds.enableWidgetsOverlappingKey),
			context.getResources().getBoolean(BoolIds.enableWidgetsOverlappingValue));
	}

	/**
	 * Each isShowMenu* getter reads its own key with its own bool-resource default; no two of them
	 * share a key.
	 */
	public final boolean isShowMenuAdd() {
		return getBoolean(context.getString(StringIds.showMenuAddKey),
			context.getResources().getBoolean(BoolIds.showMenuAddValue));
	}

	public final boolean isShowMenuWallpaper() {
		return getBoolean(context.getString(StringIds.showMenuWallpaperKey),
			context.getResources().getBoolean(BoolIds.showMenuWallpaperValue));
	}

	public final boolean isShowMenuSearch() {
		return getBoolean(context.getString(StringIds.showMenuSearchKey),
			context.getResources().getBoolean(BoolIds.showMenuSearchValue));
	}

	public final boolean isShowMenuManageApps() {
		return getBoolean(context.getString(StringIds.showMenuManageAppsKey),
			context.getResources().getBoolean(BoolIds.showMenuManageAppsValue));
	}

	public final boolean isShowMenuEditScreens() {
		return getBoolean(context.getString(StringIds.showMenuEditScreensKey),
			context.getResources().getBoolean(BoolIds.showMenuEditScreensValue));
	}

	public final boolean isShowMenuPreferences() {
		return getBoolean(context.getString(StringIds.showMenuPreferencesKey),
			context.getResources().getBoolean(BoolIds.showMenuPreferencesValue));
	}

	public final boolean isShowMenuSettings() {
		return getBoolean(context.getString(StringIds.showMenuSettingsKey),
			context.getResources().getBoolean(BoolIds.showMenuSettingsValue));
	}

	public final boolean isShowMenuLockDesktop() {
		return getBoolean(context.getString(StringIds.showMenuLockDesktopKey),
			context.getResources().getBoolean(BoolIds.showMenuLockDesktopValue));
	}

	public final boolean isShowMenuEditTabs() {
		return getBoolean(context.getString(StringIds.showMenuEditTabsKey),
			context.getResources().getBoolean(BoolIds.showMenuEditTabsValue));
	}

	public final boolean isShowMenuHideApps() {
		return getBoolean(context.getString(StringIds.showMenuHideAppsKey),
			context.getResources().getBoolean(BoolIds.showMenuHideAppsValue));
	}

	/**
	 * Falls back to 5 pages when nothing is stored or prefs is null.
	 */
	public final int getDesktopPages() {
		return getInt(desktopPagesKey, 5);
	}

	public final void setDesktopPages(int value) {
		putInt(desktopPagesKey, value);
	}

	/**
	 * Falls back to 3. No check ties the stored screen to getDesktopPages; for example
	 * setDefaultScreen(7) with 5 pages is stored and returned unchanged.
	 */
	public final int getDefaultScreen() {
		return getInt(defaultScreenKey, 3);
	}

	public final void setDefaultScreen(int value) {
		putInt(defaultScreenKey, value);
	}

	/**
	 * The grid string lives under a resource key separate from the int row and column keys read by
	 * getDesktopGridRows and getDesktopGridColumns; writing one does not update the others.
	 */
	public final String getDesktopGrid() {
		return getString(context.getString(StringIds.desktopGridKey),
			context.getString(StringIds.desktopGridValue));
	}

	/**
	 * Rows are read as a stored int under a literal key, with the default from an integer resource
	 * rather than a parsed string.
	 */
	public final int getDesktopGridRows() {
		return getInt(desktopGridRowsKey,
			context.getResources().getInteger(IntegerIds.desktopGridRowsValue));
	}

	public final int getDesktopGridColumns() {
		return getInt(desktopGridColumnsKey,
			context.getResources().getInteger(IntegerIds.desktopGridColumnsValue));
	}

	/**
	 * Margins are numeric strings: a stored "12" returns 12, while a stored "abc" or a missing key
	 * returns the parsed resource default.
	 */
	public final int getDesktopHorizontalMargin() {
		return getParsedInt(context.getString(StringIds.desktopHorizontalMarginKey),
			Integer.parseInt(context.getResources().getString(StringIds.desktopHorizontalMarginValue)));
	}

	public final int getDesktopVerticalMargin() {
		return getParsedInt(context.getString(StringIds.desktopVerticalMarginKey),
			Integer.parseInt(context.getResources().getString(StringIds.desktopVerticalMarginValue)));
	}

	public final int getDesktopTransitionEffect() {
		return getParsedInt(context.getString(StringIds.desktopTransitionEffectKey),
			Integer.parseInt(context.getResources().getString(StringIds.desktopTransitionEffectValue)));
	}

	/**
	 * Desktop, drawer and dock each have their own infinite-scrolling flag; changing one leaves
	 * the others as they were.
	 */
	public final boolean isDesktopInfiniteScrolling() {
		return getBoolean(context.getString(StringIds.desktopInfiniteScrollingKey),
			context.getResources().getBoolean(BoolIds.desktopInfiniteScrollingValue));
	}

	public final boolean isDesktopElasticScrolling() {
		return getBoolean(context.getString(StringIds.desktopElasticScrollingKey),
			context.getResources().getBoolean(BoolIds.desktopElasticScrollingValue));
	}

	/**
	 * Unlike the margin getters, scrolling speed is read with getInt, so the key must hold an int,
	 * because SharedPreferences.getInt throws ClassCastException on a stored string; the default
	 * still comes from a string resource parsed with Integer.parseInt.
	 */
	public final int getDesktopScrollingSpeed() {
		return getInt(context.getString(StringIds.desktopScrollingSpeedKey),
			Integer.parseInt(context.getResources().getString(StringIds.desktopScrollingSpeedValue)));
	}

	public final boolean isWallpaperScrolling() {
		return getBoolean(context.getString(StringIds.wallpaperScrollingKey),
			context.getResources().getBoolean(BoolIds.wallpaperScrollingValue));
	}

	public final boolean isPortraitWallpaperMode() {
		return getBoolean(context.getString(StringIds.portraitWallpaperModeKey),
			context.getResources().getBoolean(BoolIds.portraitWallpaperModeValue));
	}

	public final int getDesktopScrollingCache() {
		return getParsedInt(context.getString(StringIds.desktopScrollingCacheKey),
			Integer.parseInt(context.getResources().getString(StringIds.desktopScrollingCacheValue)));
	}

	/**
	 * Show and autohide indicator flags are separate keys, so both can be true at once; nothing
	 * here makes one depend on the other.
	 */
	public final boolean isShowDesktopIndicator() {
		return getBoolean(context.getString(StringIds.showDesktopIndicatorKey),
			context.getResources().getBoolean(BoolIds.showDesktopIndicatorValue));
	}

	public final boolean isAutohideDesktopIndicator() {
		return getBoolean(context.getString(StringIds.autohideDesktopIndicatorKey),
			context.getResources().getBoolean(BoolIds.autohideDesktopIndicatorValue));
	}

	public final boolean isHideStatusBar() {
		return getBoolean(context.getString(StringIds.hideStatusBarKey),
			context.getResources().getBoolean(BoolIds.hideStatusBarValue));
	}

	public final boolean isHideShadow() {
		return getBoolean(context.getString(StringIds.hideShadowKey),
			context.getResources().getBoolean(BoolIds.hideShadowValue));
	}

	public final boolean isHideCrosshairs() {
		return getBoolean(context.getString(StringIds.hideCrosshairsKey),
			context.getResources().getBoolean(BoolIds.hideCrosshairsValue));
	}

	public final boolean isAutoStretch() {
		return getBoolean(context.getString(StringIds.autoStretchKey),
			context.getResources().getBoolean(BoolIds.autoStretchValue));
	}

	/**
	 * Drawer style also takes the numeric-string path; nothing here maps the number to a style.
	 */
	public final int getDrawerStyle() {
		return getParsedInt(context.getString(StringIds.drawerStyleKey),
			Integer.parseInt(context.getResources().getString(StringIds.drawerStyleValue)));
	}

	/**
	 * Only a setter exists for this literal key here; it can be read back through
	 * getRawValue("drawer_hide_apps"), which returns null if it is unset.
	 */
	public final void setDrawerHideApps(String value) {
		putString("drawer_hide_apps", value);
	}

	public final String getDrawerPortraitGrid() {
		return getString(context.getString(StringIds.drawerPortraitGridKey),
			context.getString(StringIds.drawerPortraitGridValue));
	}

	/**
	 * Portrait rows and columns follow the desktop pattern of literal key, stored int and
	 * integer-resource default; the string from getDrawerPortraitGrid is stored separately.
	 */
	public final int getDrawerPortraitRows() {
		return getInt(drawerPortraitGridRowsKey,
			context.getResources().getInteger(IntegerIds.drawerPortraitGridRowsValue));
	}

	public final int getDrawerPortraitColumns() {
		return getInt(drawerPortraitGridColumnsKey,
			context.getResources().getInteger(IntegerIds.drawerPortraitGridColumnsValue));
	}

	public final String getDrawerLandscapeGrid() {
		return getString(context.getString(StringIds.drawerLandscapeGridKey),
			context.getString(StringIds.drawerLandscapeGridValue));
	}

	public final int getDrawerLandscapeRows() {
		return getInt(drawerLandscapeGridRowsKey,
			context.getResources().getInteger(IntegerIds.drawerLandscapeGridRowsValue));
	}

	public final int getDrawerLandscapeColumns() {
		return getInt(drawerLandscapeGridColumnsKey,
			context.getResources().getInteger(IntegerIds.drawerLandscapeGridColumnsValue));
	}

	public final int getDrawerHorizontalMargin() {
		return getParsedInt(context.getString(StringIds.drawerHorizontalMarginKey),
			Integer.parseInt(context.getResources().getString(StringIds.drawerHorizontalMarginValue)));
	}

	public final int getDrawerTransitionEffect() {
		return getParsedInt(context.getString(StringIds.drawerTransitionEffectKey),
			Integer.parseInt(context.getResources().getString(StringIds.drawerTransitionEffectValue)));
	}

	public final boolean isDrawerInfiniteScrolling() {
		return getBoolean(context.getString(StringIds.drawerInfiniteScrollingKey),
			context.getResources().getBoolean(BoolIds.drawerInfiniteScrollingValue));
	}

	/**
	 * Reads an int the same way getDesktopScrollingSpeed does, and getDockScrollingSpeed follows
	 * this pattern too.
	 */
	public final int getDrawerScrollingSpeed() {
		return getInt(context.getString(StringIds.drawerScrollingSpeedKey),
			Integer.parseInt(context.getResources().getString(StringIds.drawerScrollingSpeedValue)));
	}

	public final int getDrawerScrollingCache() {
		return getParsedInt(context.getString(StringIds.drawerScrollingCacheKey),
			Integer.parseInt(context.getResources().getString(StringIds.drawerScrollingCacheValue)));
	}

	public final boolean isShowDrawerIndicator() {
		return getBoolean(context.getString(StringIds.showDrawerIndicatorKey),
			context.getResources().getBoolean(BoolIds.showDrawerIndicatorValue));
	}

	public final boolean isAutohideDrawerIndicator() {
		return getBoolean(context.getString(StringIds.autohideDrawerIndicatorKey),
			context.getResources().getBoolean(BoolIds.autohideDrawerIndicatorValue));
	}

	/**
	 * Background color is an ARGB int that falls back to Color.BLACK (0xFF000000);
	 * setBackgroundColor writes the same resource-named key.
	 */
	public final int getBackgroundColor() {
		return getInt(context.getString(StringIds.drawerBackgroundColorKey), Color.BLACK);
	}

	public final void setBackgroundColor(int value) {
		putInt(context.getString(StringIds.drawerBackgroundColorKey), value);
	}

	/**
	 * Alpha is a stored int with a parsed string-resource default; no clamping is applied, so
	 * whatever int was stored comes back.
	 */
	public final int getDrawerAlpha() {
		return getInt(context.getString(StringIds.drawerAlphaKey),
			Integer.parseInt(context.getResources().getString(StringIds.drawerAlphaValue)));
	}

	public final boolean isEnableDrawerTabs() {
		return getBoolean(context.getString(StringIds.enableDrawerTabsKey),
			context.getResources().getBoolean(BoolIds.enableDrawerTabsValue));
	}

	public final boolean isJoinAllTabs() {
		return getBoolean(context.getString(StringIds.joinAllTabsKey),
			context.getResources().getBoolean(BoolIds.joinAllTabsValue));
	}

	public final int getDrawerTabIcon() {
		return getParsedInt(context.getString(StringIds.drawerTabIconKey),
			Integer.parseInt(context.getResources().getString(StringIds.drawerTabIconValue)));
	}

	/**
	 * The default is read through context.getString, which resolves the same string as the
	 * getResources().getString calls used elsewhere.
	 */
	public final int getDrawerOpenCloseAnimation() {
		return getParsedInt(context.getString(StringIds.drawerOpenCloseAnimationKey),
			Integer.parseInt(context.getString(StringIds.drawerOpenCloseAnimationValue)));
	}

	public final boolean isAutoCloseDrawerAfterAppLaunch() {
		return getBoolean(context.getString(StringIds.autoCloseDrawerAfterAppLaunchKey),
			context.getResources().getBoolean(BoolIds.autoCloseDrawerAfterAppLaunchValue));
	}

	public final boolean isShowHomeButton() {
		return getBoolean(context.getString(StringIds.showHomeButtonKey),
			context.getResources().getBoolean(BoolIds.showHomeButtonValue));
	}

	/**
	 * The dock flag defaults from its bool resource; the dock margin, page and icon getters below
	 * read their own keys whether or not this is true.
	 */
	public final boolean isEnableDock() {
		return getBoolean(context.getString(StringIds.enableDockKey),
			context.getResources().getBoolean(BoolIds.enableDockValue));
	}

	public final int getDockHorizontalMargin() {
		return getParsedInt(context.getString(StringIds.dockHorizontalMarginKey),
			Integer.parseInt(context.getResources().getString(StringIds.dockHorizontalMarginValue)));
	}

	public final int getDockVerticalMargin() {
		return getParsedInt(context.getString(StringIds.dockVerticalMarginKey),
			Integer.parseInt(context.getResources().getString(StringIds.dockVerticalMarginValue)));
	}

	/**
	 * Dock page and icon counts are numeric strings; a stored "0" parses and is returned as 0,
	 * since getParsedInt falls back only on missing or unparsable text.
	 */
	public final int getDockPages() {
		return getParsedInt(context.getString(StringIds.dockPagesKey),
			Integer.parseInt(context.getResources().getString(StringIds.dockPagesValue)));
	}

	public final int getDockIcons() {
		return getParsedInt(context.getString(StringIds.dockIconsKey),
			Integer.parseInt(context.getResources().getString(StringIds.dockIconsValue)));
	}

	/**
	 * Dock background is another numeric string; nothing here maps the number to a drawable.
	 */
	public final int getDockBackground() {
		return getParsedInt(context.getString(StringIds.dockBackgroundKey),
			Integer.parseInt(context.getResources().getString(StringIds.dockBackgroundValue)));
	}

	public final boolean isDockAsOverlay() {
		return getBoolean(context.getString(StringIds.dockAsOverlayKey),
			context.getResources().getBoolean(BoolIds.dockAsOverlayValue));
	}

	public final boolean isDockInfiniteScrolling() {
		return getBoolean(context.getString(StringIds.dockInfiniteScrollingKey),
			context.getResources().getBoolean(BoolIds.dockInfiniteScrollingValue));
	}

	public final int getDockScrollingSpeed() {
		return getInt(context.getString(StringIds.dockScrollingSpeedKey),
			Integer.parseInt(context.getResources().getString(StringIds.dockScrollingSpeedValue)));
	}

	public final boolean isShowDockIndicator() {
		return getBoolean(context.getString(StringIds.showDockIndicatorKey),
			context.getResources().getBoolean(BoolIds.showDockIndicatorValue));
	}

	public final boolean isAutohideDockIndicator() {
		return getBoolean(context.getString(StringIds.autohideDockIndicatorKey),
			context.getResources().getBoolean(BoolIds.autohideDockIndicatorValue));
	}

	public final boolean isHideDockDivider() {
		return getBoolean(context.getString(StringIds.hideDockDividerKey),
			context.getResources().getBoolean(BoolIds.hideDockDividerValue));
	}

	public final boolean isAutoCloseDockAfterAppLaunch() {
		return getBoolean(context.getString(StringIds.autoCloseDockAfterAppLaunchKey),
			context.getResources().getBoolean(BoolIds.autoCloseDockAfterAppLaunchValue));
	}

	/**
	 * The icon pack name falls back to the application-name string resource, while type and
	 * package both fall back to the literal "holo".
	 */
	public final String getIconPackName() {
		return getString("iconpack_name", context.getResources().getString(StringIds.applicationName));
	}

	public final void setIconPackName(String value) {
		putString("iconpack_name", value);
	}

	public final String getIconPackType() {
		return getString("iconpack_type", "holo");
	}

	public final void setIconPackType(String value) {
		putString("iconpack_type", value);
	}

	public final String getIconPackPackage() {
		return getString("iconpack_pkg", "holo");
	}

	public final void setIconPackPackage(String value) {
		putString("iconpack_pkg", value);
	}

	public final int getColorTheme() {
		// Returns -1 until setColorTheme stores a value.
		return getInt(context.getString(StringIds.colorThemeKey), -1);
	}

	/**
	 * Any int is stored, including -1, which getColorTheme also returns when nothing is set, so
	 * the two cases read the same.
	 */
	public final void setColorTheme(int value) {
		putInt(context.getString(StringIds.colorThemeKey), value);
	}

	public final boolean isHideFolderIconLabels() {
		return getBoolean(context.getString(StringIds.hideFolderIconLabelsKey),
			context.getResources().getBoolean(BoolIds.hideFolderIconLabelsValue));
	}

	public final boolean isFolderLabelsInSingleLine() {
		return getBoolean(context.getString(StringIds.folderLabelsInSingleLineKey),
			context.getResources().getBoolean(BoolIds.folderLabelsInSingleLineValue));
	}

	/**
	 * Folder labels fall back to Color.BLACK and desktop labels to Color.WHITE; each color setter
	 * commits to the key its matching getter reads.
	 */
	public final int getFolderLabelColor() {
		return getInt(context.getString(StringIds.folderLabelColorKey), Color.BLACK);
	}

	public final void setFolderLabelColor(int value) {
		putInt(context.getString(StringIds.folderLabelColorKey), value);
	}

	public final int getFolderPreview() {
		return getParsedInt(context.getString(StringIds.folderPreviewKey),
			Integer.parseInt(context.getResources().getString(StringIds.folderPreviewValue)));
	}

	public final int getFolderBackground() {
		return getParsedInt(context.getString(StringIds.folderBackgroundKey),
			Integer.parseInt(context.getResources().getString(StringIds.folderBackgroundValue)));
	}

	/**
	 * Size getters for folders, desktop, drawer and dock all read stored ints, with defaults
	 * parsed from string resources.
	 */
	public final int getFolderIconSize() {
		return getInt(context.getString(StringIds.folderIconSizeKey),
			Integer.parseInt(context.getResources().getString(StringIds.folderIconSizeValue)));
	}

	public final int getFolderTextSize() {
		return getInt(context.getString(StringIds.folderTextSizeKey),
			Integer.parseInt(context.getResources().getString(StringIds.folderTextSizeValue)));
	}

	public final boolean isHideDesktopIconLabels() {
		return getBoolean(context.getString(StringIds.hideDesktopIconLabelsKey),
			context.getResources().getBoolean(BoolIds.hideDesktopIconLabelsValue));
	}

	public final boolean isHideDesktopLabelShadow() {
		return getBoolean(context.getString(StringIds.hideDesktopLabelShadowKey),
			context.getResources().getBoolean(BoolIds.hideDesktopLabelShadowValue));
	}

	public final boolean isDesktopLabelsInSingleLine() {
		return getBoolean(context.getString(StringIds.desktopLabelsInSingleLineKey),
			context.getResources().getBoolean(BoolIds.desktopLabelsInSingleLineValue));
	}

	public final int getDesktopLabelColor() {
		return getInt(context.getString(StringIds.desktopLabelColorKey), Color.WHITE);
	}

	public final void setDesktopLabelColor(int value) {
		putInt(context.getString(StringIds.desktopLabelColorKey), value);
	}

	public final int getDesktopIconSize() {
		return getInt(context.getString(StringIds.desktopIconSizeKey),
			Integer.parseInt(context.getResources().getString(StringIds.desktopIconSizeValue)));
	}

	public final int getDesktopTextSize() {
		return getInt(context.getString(StringIds.desktopTextSizeKey),
			Integer.parseInt(context.getResources().getString(StringIds.desktopTextSizeValue)));
	}

	public final boolean isHideDrawerIconLabels() {
		return getBoolean(context.getString(StringIds.hideDrawerIconLabelsKey),
			context.getResources().getBoolean(BoolIds.hideDrawerIconLabelsValue));
	}

	public final boolean isDrawerLabelsInSingleLine() {
		return getBoolean(context.getString(StringIds.drawerLabelsInSingleLineKey),
			context.getResources().getBoolean(BoolIds.drawerLabelsInSingleLineValue));
	}

	/**
	 * As an ARGB int, -1 is 0xFFFFFFFF, the same value as Color.WHITE, so an unset drawer label
	 * color and an explicit white cannot be told apart.
	 */
	public final int getDrawerLabelColor() {
		// Returns -1 until setDrawerLabelColor stores a value.
		return getInt(context.getString(StringIds.drawerLabelColorKey), -1);
	}

	public final void setDrawerLabelColor(int value) {
		putInt(context.getString(StringIds.drawerLabelColorKey), value);
	}

	public final int getDrawerIconSize() {
		return getInt(context.getString(StringIds.drawerIconSizeKey),
			Integer.parseInt(context.getResources().getString(StringIds.drawerIconSizeValue)));
	}

	public final int getDrawerTextSize() {
		return getInt(context.getString(StringIds.drawerTextSizeKey),
			Integer.parseInt(context.getResources().getString(StringIds.drawerTextSizeValue)));
	}

	public final int getDrawerTabColor() {
		// Returns -1 until setDrawerTabColor stores a value.
		return getInt(context.getString(StringIds.drawerTabColorKey), -1);
	}

	public final void setDrawerTabColor(int value) {
		putInt(context.getString(StringIds.drawerTabColorKey), value);
	}

	public final int getDockIconSize() {
		return getInt(context.getString(StringIds.dockIconSizeKey),
			Integer.parseInt(context.getResources().getString(StringIds.dockIconSizeValue)));
	}

	/**
	 * The unread-count flag and the three badge colors below are independent keys; the colors are
	 * returned even when counts are off.
	 */
	public final boolean isEnableUnreadCounts() {
		return getBoolean(context.getString(StringIds.enableUnreadCountsKey),
			context.getResources().getBoolean(BoolIds.enableUnreadCountsValue));
	}

	/**
	 * Color.parseColor runs on every call to build the default; the leading ff in the #aarrggbb
	 * string makes it fully opaque.
	 */
	public final int getBadgeBackgroundColor() {
		return getInt(context.getString(StringIds.badgeBackgroundColorKey), Color.parseColor("#ff0099cc"));
	}

	public final void setBadgeBackgroundColor(int value) {
		putInt(context.getString(StringIds.badgeBackgroundColorKey), value);
	}

	public final int getBadgeTextColor() {
		return getInt(context.getString(StringIds.badgeTextColorKey), Color.WHITE);
	}

	public final void setBadgeTextColor(int value) {
		putInt(context.getString(StringIds.badgeTextColorKey), value);
	}

	public final int getBadgeRingColor() {
		return getInt(context.getString(StringIds.badgeRingColorKey), Color.WHITE);
	}

	public final void setBadgeRingColor(int value) {
		putInt(context.getString(StringIds.badgeRingColorKey), value);
	}

	/**
	 * Gesture and key actions are plain strings with string-resource defaults; their values are
	 * not interpreted here.
	 */
	public final String getHomeKeyAction() {
		return getString(context.getString(StringIds.homeKeyActionKey),
			context.getString(StringIds.homeKeyActionValue));
	}

	public final boolean isHomeKeyToDefault() {
		return getBoolean(context.getString(StringIds.homeKeyToDefaultKey),
			context.getResources().getBoolean(BoolIds.homeKeyToDefaultValue));
	}

	public final String getLongPressMenuKey() {
		return getString(context.getString(StringIds.longPressMenuKeyKey),
			context.getString(StringIds.longPressMenuKeyValue));
	}

	public final String getPinchIn() {
		return getString(context.getString(StringIds.pinchInKey),
			context.getString(StringIds.pinchInValue));
	}

	public final String getPinchOut() {
		return getString(context.getString(StringIds.pinchOutKey),
			context.getString(StringIds.pinchOutValue));
	}

	public final String getSwipeUp() {
		return getString(context.getString(StringIds.swipeUpKey),
			context.getString(StringIds.swipeUpValue));
	}

	public final String getSwipeDown() {
		return getString(context.getString(StringIds.swipeDownKey),
			context.getString(StringIds.swipeDownValue));
	}

	public final String getTwoFingersSwipeUp() {
		return getString(context.getString(StringIds.twoFingersSwipeUpKey),
			context.getString(StringIds.twoFingersSwipeUpValue));
	}

	public final String getTwoFingersSwipeDown() {
		return getString(context.getString(StringIds.twoFingersSwipeDownKey),
			context.getString(StringIds.twoFingersSwipeDownValue));
	}

	public final String getDoubleTap() {
		return getString(context.getString(StringIds.doubleTapKey),
			context.getString(StringIds.doubleTapValue));
	}

	/**
	 * Returns null when the key is unset or prefs is null; a key holding a non-string value makes
	 * SharedPreferences.getString throw ClassCastException.
	 */
	public final String getRawValue(String key) {
		return getString(key, null);
	}

	/**
	 * Writes a string under any key; with getRawValue it reaches keys that have no typed accessor.
	 * SharedPreferences treats a null value as removing the key.
	 */
	public final void setRawString(String key, String value) {
		putString(key, value);
	}

	/**
	 * Literal key read as a long with no explicit default; getLong returns 0 when it is unset or
	 * prefs is null, and no setter exists here.
	 */
	public final long getLastCheckVersion() {
		return getLong("last_check_version");
	}

	/**
	 * The auto-update setting is a plain string with a string-resource default, read again on each
	 * call.
	 */
	public final String getAutoUpdate() {
		return getString(context.getString(StringIds.autoUpdateKey),
			context.getString(StringIds.autoUpdateValue));
	}
}
