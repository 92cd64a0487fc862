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
	 * These key fields are public static and not final, so reassigning one points every instance
	 * at a different preference entry.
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
		super(context);
		// With a null context, prefs stays null. Literal-key accessors then return their defaults,
		// but any accessor that calls context.getString throws NullPointerException.
		if (context != null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	// ==================== ACCESSORS ====================

	public final boolean isDesktopLocked() {
		// The key is literal, so this works with a null context and then returns false.
		return getBoolean("desktop_locked", false);
	}

	public final void setDesktopLocked(boolean value) {
		putBoolean("desktop_locked", value);
	}

	public final int getDefaultIntSetting() {
		// The value is stored as a string and parsed, so "250" gives 250, while an absent or
		// non-numeric value gives the resource default. The default resource is parsed on every
		// call, even when a value is stored, so a non-numeric resource throws
		// NumberFormatException.
		return getParsedInt(context.getString(StringIds.bl),
			Integer.parseInt(context.getResources().getString(StringIds.bm)));
	}

	public final boolean isShowAppTitles() {
		// The default resource is looked up on every call, even when a value is stored.
		return getBoolean(context.getString(StringIds.bd),
			context.getResources().getBoolean(BoolIds.D));
	}

	public final boolean isShowWidgets() {
		return getBoolean(context.getString(StringIds.bJ),
			context.getResources().getBoolean(BoolIds.T));
	}

	public final boolean isAnimateWallpaper() {
		return getBoolean(context.getString(StringIds.aE),
			context.getResources().getBoolean(BoolIds.p));
	}

	public final boolean isShowStatusBar() {
		return getBoolean(context.getString(StringIds.aG),
			context.getResources().getBoolean(BoolIds.r));
	}

	public final boolean isHapticFeedback() {
		return getBoolean(context.getString(StringIds.br),
			context.getResources().getBoolean(BoolIds.J));
	}

	public final boolean isSearchBarVisible() {
		return getBoolean(context.getString(StringIds.bA),
			context.getResources().getBoolean(BoolIds.S));
	}

	public final boolean isAutoRotate() {
		return getBoolean(context.getString(StringIds.by),
			context.getResources().getBoolean(BoolIds.Q));
	}

	public final boolean isWallpaperScroll() {
		return getBoolean(context.getString(StringIds.bw),
			context.getResources().getBoolean(BoolIds.O));
	}

	public final boolean isShowNotifications() {
		return getBoolean(context.getString(StringIds.bs),
			context.getResources().getBoolean(BoolIds.K));
	}

	public final boolean isFullscreen() {
		return getBoolean(context.getString(StringIds.bx),
			context.getResources().getBoolean(BoolIds.P));
	}

	public final boolean isDrawerVisible() {
		return getBoolean(context.getString(StringIds.bz),
			context.getResources().getBoolean(BoolIds.R));
	}

	public final boolean isVibrateOnTouch() {
		return getBoolean(context.getString(StringIds.bv),
			context.getResources().getBoolean(BoolIds.N));
	}

	public final boolean isShowClock() {
		return getBoolean(context.getString(StringIds.bt),
			context.getResources().getBoolean(BoolIds.L));
	}

	public final boolean isLiveWallpaper() {
		return getBoolean(context.getString(StringIds.bu),
			context.getResources().getBoolean(BoolIds.M));
	}

	public final int getDesktopPages() {
		// Defaults to 5, and the setter stores any int without a range check.
		return getInt(desktopPagesKey, 5);
	}

	public final void setDesktopPages(int value) {
		putInt(desktopPagesKey, value);
	}

	public final int getDefaultScreen() {
		// Defaults to 3 and is not checked against getDesktopPages().
		return getInt(defaultScreenKey, 3);
	}

	public final void setDefaultScreen(int value) {
		putInt(defaultScreenKey, value);
	}

	public final String getDefaultLabel() {
		return getString(context.getString(StringIds.o),
			context.getString(StringIds.p));
	}

	public final int getDesktopGridRows() {
		// The value must be stored as an int, because getInt throws ClassCastException on a
		// string.
		return getInt(desktopGridRowsKey,
			context.getResources().getInteger(IntegerIds.b));
	}

	public final int getDesktopGridColumns() {
		return getInt(desktopGridColumnsKey,
			context.getResources().getInteger(IntegerIds.a));
	}

	public final int getSwipeThreshold() {
		return getParsedInt(context.getString(StringIds.q),
			Integer.parseInt(context.getResources().getString(StringIds.r)));
	}

	public final int getAnimationDuration() {
		return getParsedInt(context.getString(StringIds.F),
			Integer.parseInt(context.getResources().getString(StringIds.G)));
	}

	public final int getScrollSpeed() {
		return getParsedInt(context.getString(StringIds.D),
			Integer.parseInt(context.getResources().getString(StringIds.E)));
	}

	public final boolean isHideLabels() {
		return getBoolean(context.getString(StringIds.u),
			context.getResources().getBoolean(BoolIds.h));
	}

	public final boolean isShowHomeButton() {
		return getBoolean(context.getString(StringIds.n),
			context.getResources().getBoolean(BoolIds.g));
	}

	public final int getIconScale() {
		// This is read with getInt, not getParsedInt, so the stored value must be an int and a
		// string would throw ClassCastException. The default is still a string resource passed
		// through parseInt.
		return getInt(context.getString(StringIds.z),
			Integer.parseInt(context.getResources().getString(StringIds.A)));
	}

	public final boolean isCustomWallpaper() {
		return getBoolean(context.getString(StringIds.bK),
			context.getResources().getBoolean(BoolIds.U));
	}

	public final boolean isUseAnimations() {
		return getBoolean(context.getString(StringIds.bk),
			context.getResources().getBoolean(BoolIds.E));
	}

	public final int getTouchSlop() {
		return getParsedInt(context.getString(StringIds.x),
			Integer.parseInt(context.getResources().getString(StringIds.y)));
	}

	public final boolean isShowDividers() {
		return getBoolean(context.getString(StringIds.bn),
			context.getResources().getBoolean(BoolIds.F));
	}

	public final boolean isRotateLock() {
		return getBoolean(context.getString(StringIds.g),
			context.getResources().getBoolean(BoolIds.d));
	}

	public final boolean isShowDockBackground() {
		return getBoolean(context.getString(StringIds.aY),
			context.getResources().getBoolean(BoolIds.A));
	}

	public final boolean isEnableOverscroll() {
		return getBoolean(context.getString(StringIds.aX),
			context.getResources().getBoolean(BoolIds.z));
	}

	public final boolean isSmoothScroll() {
		return getBoolean(context.getString(StringIds.aR),
			context.getResources().getBoolean(BoolIds.t));
	}

	public final boolean isShowShadows() {
		return getBoolean(context.getString(StringIds.d),
			context.getResources().getBoolean(BoolIds.c));
	}

	public final int getPageTransitionDuration() {
		return getParsedInt(context.getString(StringIds.at),
			Integer.parseInt(context.getResources().getString(StringIds.au)));
	}

	public final void setDrawerHideApps(String value) {
		// The key is literal, so a null context only skips the write.
		putString("drawer_hide_apps", value);
	}

	public final String getSearchEngine() {
		return getString(context.getString(StringIds.an),
			context.getString(StringIds.ao));
	}

	public final int getDrawerPortraitRows() {
		return getInt(drawerPortraitGridRowsKey,
			context.getResources().getInteger(IntegerIds.f));
	}

	public final int getDrawerPortraitColumns() {
		return getInt(drawerPortraitGridColumnsKey,
			context.getResources().getInteger(IntegerIds.e));
	}

	public final String getDrawerTitle() {
		return getString(context.getString(StringIds.aj),
			context.getString(StringIds.ak));
	}

	public final int getDrawerLandscapeRows() {
		return getInt(drawerLandscapeGridRowsKey,
			context.getResources().getInteger(IntegerIds.d));
	}

	public final int getDrawerLandscapeColumns() {
		return getInt(drawerLandscapeGridColumnsKey,
			context.getResources().getInteger(IntegerIds.c));
	}

	public final int getTitleFontSize() {
		return getParsedInt(context.getString(StringIds.ac),
			Integer.parseInt(context.getResources().getString(StringIds.ad)));
	}

	public final int getIconFontSize() {
		return getParsedInt(context.getString(StringIds.aA),
			Integer.parseInt(context.getResources().getString(StringIds.aB)));
	}

	public final boolean isShowAppNames() {
		return getBoolean(context.getString(StringIds.ag),
			context.getResources().getBoolean(BoolIds.l));
	}

	public final int getFolderSize() {
		// The value must be stored as an int (getInt), and the default string resource must parse
		// as an int.
		return getInt(context.getString(StringIds.ar),
			Integer.parseInt(context.getResources().getString(StringIds.as)));
	}

	public final int getCellPadding() {
		return getParsedInt(context.getString(StringIds.ap),
			Integer.parseInt(context.getResources().getString(StringIds.aq)));
	}

	public final boolean isShowPageIndicator() {
		return getBoolean(context.getString(StringIds.bp),
			context.getResources().getBoolean(BoolIds.H));
	}

	public final boolean isShowSearch() {
		return getBoolean(context.getString(StringIds.i),
			context.getResources().getBoolean(BoolIds.f));
	}

	public final int getBackgroundColor() {
		// Colors are ARGB ints, and the default Color.BLACK is 0xFF000000, which is -16777216 as a
		// signed int.
		return getInt(context.getString(StringIds.ab), Color.BLACK);
	}

	public final void setBackgroundColor(int value) {
		putInt(context.getString(StringIds.ab), value);
	}

	public final int getWidgetColumns() {
		// The value must be stored as an int (getInt), and the default string resource must parse
		// as an int.
		return getInt(context.getString(StringIds.Z),
			Integer.parseInt(context.getResources().getString(StringIds.aa)));
	}

	public final boolean isDoubleTapToOpen() {
		return getBoolean(context.getString(StringIds.aD),
			context.getResources().getBoolean(BoolIds.o));
	}

	public final boolean isLockOrientation() {
		return getBoolean(context.getString(StringIds.bc),
			context.getResources().getBoolean(BoolIds.C));
	}

	public final int getDockSize() {
		return getParsedInt(context.getString(StringIds.aw),
			Integer.parseInt(context.getResources().getString(StringIds.ax)));
	}

	public final int getDockLayout() {
		// Context.getString resolves the same resource as getResources().getString, so this
		// default behaves like the others.
		return getParsedInt(context.getString(StringIds.al),
			Integer.parseInt(context.getString(StringIds.am)));
	}

	public final boolean isShowDock() {
		return getBoolean(context.getString(StringIds.c),
			context.getResources().getBoolean(BoolIds.b));
	}

	public final boolean isShowFolders() {
		return getBoolean(context.getString(StringIds.bq),
			context.getResources().getBoolean(BoolIds.I));
	}

	public final boolean isHapticFeedbackOn() {
		return getBoolean(context.getString(StringIds.aC),
			context.getResources().getBoolean(BoolIds.n));
	}

	public final int getPageMargin() {
		return getParsedInt(context.getString(StringIds.K),
			Integer.parseInt(context.getResources().getString(StringIds.L)));
	}

	public final int getPageWidth() {
		return getParsedInt(context.getString(StringIds.V),
			Integer.parseInt(context.getResources().getString(StringIds.W)));
	}

	public final int getPageHeight() {
		return getParsedInt(context.getString(StringIds.R),
			Integer.parseInt(context.getResources().getString(StringIds.S)));
	}

	public final int getIconSpacing() {
		return getParsedInt(context.getString(StringIds.O),
			Integer.parseInt(context.getResources().getString(StringIds.P)));
	}

	public final int getIconHeight() {
		return getParsedInt(context.getString(StringIds.I),
			Integer.parseInt(context.getResources().getString(StringIds.J)));
	}

	public final boolean isEnableSwipeGesture() {
		return getBoolean(context.getString(StringIds.H),
			context.getResources().getBoolean(BoolIds.j));
	}

	public final boolean isEnableLongPress() {
		return getBoolean(context.getString(StringIds.Q),
			context.getResources().getBoolean(BoolIds.k));
	}

	public final int getDrawerIconSize() {
		// The value must be stored as an int (getInt), and the default string resource must parse
		// as an int.
		return getInt(context.getString(StringIds.T),
			Integer.parseInt(context.getResources().getString(StringIds.U)));
	}

	public final boolean isShowWallpaperPreview() {
		return getBoolean(context.getString(StringIds.bo),
			context.getResources().getBoolean(BoolIds.G));
	}

	public final boolean isShowNotificationBadge() {
		return getBoolean(context.getString(StringIds.h),
			context.getResources().getBoolean(BoolIds.e));
	}

	public final boolean isShowPageNumbers() {
		return getBoolean(context.getString(StringIds.aU),
			context.getResources().getBoolean(BoolIds.w));
	}

	public final boolean isShowBottomBar() {
		return getBoolean(context.getString(StringIds.b),
			context.getResources().getBoolean(BoolIds.a));
	}

	public final String getIconPackName() {
		// The key is literal, but the default comes from resources, so a null context still throws
		// here.
		return getString("iconpack_name", context.getResources().getString(StringIds.a));
	}

	public final void setIconPackName(String value) {
		putString("iconpack_name", value);
	}

	public final String getIconPackType() {
		// Both the type and the package default to "holo" until their setters store a value.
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

	public final int getIconPackIndex() {
		// Returns -1 until setIconPackIndex stores a value.
		return getInt(context.getString(StringIds.m), -1);
	}

	public final void setIconPackIndex(int value) {
		putInt(context.getString(StringIds.m), value);
	}

	public final boolean isShowSearchHint() {
		return getBoolean(context.getString(StringIds.aW),
			context.getResources().getBoolean(BoolIds.y));
	}

	public final boolean isShowLabelsInDrawer() {
		return getBoolean(context.getString(StringIds.aM),
			context.getResources().getBoolean(BoolIds.s));
	}

	public final int getAccentColor() {
		return getInt(context.getString(StringIds.aL), Color.BLACK);
	}

	public final void setAccentColor(int value) {
		putInt(context.getString(StringIds.aL), value);
	}

	public final int getTextScale() {
		return getParsedInt(context.getString(StringIds.aN),
			Integer.parseInt(context.getResources().getString(StringIds.aO)));
	}

	public final int getIconMargin() {
		return getParsedInt(context.getString(StringIds.aH),
			Integer.parseInt(context.getResources().getString(StringIds.aI)));
	}

	public final int getDrawerPadding() {
		// The value must be stored as an int (getInt), and the default string resource must parse
		// as an int.
		return getInt(context.getString(StringIds.aJ),
			Integer.parseInt(context.getResources().getString(StringIds.aK)));
	}

	public final int getWidgetSpacing() {
		// The value must be stored as an int (getInt), and the default string resource must parse
		// as an int.
		return getInt(context.getString(StringIds.aP),
			Integer.parseInt(context.getResources().getString(StringIds.aQ)));
	}

	public final boolean isAnimateIcons() {
		return getBoolean(context.getString(StringIds.aS),
			context.getResources().getBoolean(BoolIds.u));
	}

	public final boolean isAnimateFolders() {
		return getBoolean(context.getString(StringIds.aT),
			context.getResources().getBoolean(BoolIds.v));
	}

	public final boolean isShowHiddenApps() {
		return getBoolean(context.getString(StringIds.w),
			context.getResources().getBoolean(BoolIds.i));
	}

	public final int getHiddenAppsColor() {
		// Color.WHITE is 0xFFFFFFFF, which is -1, so here -1 is a real color and not an unset
		// marker.
		return getInt(context.getString(StringIds.v), Color.WHITE);
	}

	public final void setHiddenAppsColor(int value) {
		putInt(context.getString(StringIds.v), value);
	}

	public final int getDockIconSize() {
		// The value must be stored as an int (getInt), and the default string resource must parse
		// as an int.
		return getInt(context.getString(StringIds.s),
			Integer.parseInt(context.getResources().getString(StringIds.t)));
	}

	public final int getSwipeSensitivity() {
		// The value must be stored as an int (getInt), and the default string resource must parse
		// as an int.
		return getInt(context.getString(StringIds.B),
			Integer.parseInt(context.getResources().getString(StringIds.C)));
	}

	public final boolean isShowTabs() {
		return getBoolean(context.getString(StringIds.aV),
			context.getResources().getBoolean(BoolIds.x));
	}

	public final boolean isOpenInNewTask() {
		return getBoolean(context.getString(StringIds.ai),
			context.getResources().getBoolean(BoolIds.m));
	}

	public final int getLastPage() {
		// Returns -1 until setLastPage stores a value.
		return getInt(context.getString(StringIds.ah), -1);
	}

	public final void setLastPage(int value) {
		putInt(context.getString(StringIds.ah), value);
	}

	public final int getLongPressDelay() {
		// The value must be stored as an int (getInt), and the default string resource must parse
		// as an int.
		return getInt(context.getString(StringIds.ae),
			Integer.parseInt(context.getResources().getString(StringIds.af)));
	}

	public final int getSearchDelay() {
		// The value must be stored as an int (getInt), and the default string resource must parse
		// as an int.
		return getInt(context.getString(StringIds.ay),
			Integer.parseInt(context.getResources().getString(StringIds.az)));
	}

	public final int getRecentAppCount() {
		// Returns -1 until setRecentAppCount stores a value.
		return getInt(context.getString(StringIds.av), -1);
	}

	public final void setRecentAppCount(int value) {
		putInt(context.getString(StringIds.av), value);
	}

	public final int getMaxPages() {
		// The value must be stored as an int (getInt), and the default string resource must parse
		// as an int.
		return getInt(context.getString(StringIds.M),
			Integer.parseInt(context.getResources().getString(StringIds.N)));
	}

	public final boolean isLowMemoryMode() {
		return getBoolean(context.getString(StringIds.aF),
			context.getResources().getBoolean(BoolIds.q));
	}

	public final int getHighlightColor() {
		// The default 0xFF0099CC is -16737844 as a signed int, and any stored color overrides it.
		return getInt(context.getString(StringIds.j), Color.parseColor("#ff0099cc"));
	}

	public final void setHighlightColor(int value) {
		putInt(context.getString(StringIds.j), value);
	}

	public final int getShadowColor() {
		return getInt(context.getString(StringIds.l), Color.WHITE);
	}

	public final void setShadowColor(int value) {
		putInt(context.getString(StringIds.l), value);
	}

	public final int getTextColor() {
		return getInt(context.getString(StringIds.k), Color.WHITE);
	}

	public final void setTextColor(int value) {
		putInt(context.getString(StringIds.k), value);
	}

	public final String getPackageOverride() {
		return getString(context.getString(StringIds.aZ),
			context.getString(StringIds.ba));
	}

	public final boolean isShowTips() {
		return getBoolean(context.getString(StringIds.bb),
			context.getResources().getBoolean(BoolIds.B));
	}

	public final String getLastWallpaper() {
		return getString(context.getString(StringIds.be),
			context.getString(StringIds.bf));
	}

	public final String getLastTheme() {
		return getString(context.getString(StringIds.bg),
			context.getString(StringIds.bh));
	}

	public final String getLauncherLocale() {
		return getString(context.getString(StringIds.bi),
			context.getString(StringIds.bj));
	}

	public final String getSortOrder() {
		return getString(context.getString(StringIds.bD),
			context.getString(StringIds.bE));
	}

	public final String getAppSortMode() {
		return getString(context.getString(StringIds.bB),
			context.getString(StringIds.bC));
	}

	public final String getWidgetLayout() {
		return getString(context.getString(StringIds.bH),
			context.getString(StringIds.bI));
	}

	public final String getFolderLayout() {
		return getString(context.getString(StringIds.bF),
			context.getString(StringIds.bG));
	}

	public final String getBackupPath() {
		return getString(context.getString(StringIds.X),
			context.getString(StringIds.Y));
	}

	public final String getRawValue(String key) {
		// Returns null when the key is absent or prefs is null, and it throws ClassCastException
		// if the stored value is not a string.
		return getString(key, null);
	}

	public final void setRawString(String key, String value) {
		// Writes under any key exactly as given, with no key constant applied.
		putString(key, value);
	}

	public final long getLastCheckVersion() {
		// Returns 0 when the key is absent, and the value must be stored as a long, because
		// getLong throws ClassCastException on an int.
		return getLong("last_check_version");
	}

	public final String getUpdateUrl() {
		return getString(context.getString(StringIds.e),
			context.getString(StringIds.f));
	}
}
