/*
 * Caches launcher preferences in public fields that the launcher reads directly. The constructor
 * calls loadSettings, which takes a snapshot of the stored settings through a fresh
 * AppPreferences. It also derives a few values (holoTheme, scale factors, the inverted drawer
 * alpha, the dock divider flag) and then registers this object as a listener on the default
 * SharedPreferences. onSharedPreferenceChanged refreshes only the keys it names, either into a
 * field here or by pushing the value onto launcher views and apply methods; other keys take effect
 * on the next loadSettings. stopListening removes the registration.
 */
package com.aldaria.hololauncher;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.aldaria.hololauncher.hd.R;

/**
 * SharedPreferences holds its listeners through weak references, so the launcher must keep this
 * object referenced for change callbacks to keep arriving; those callbacks run on the main thread.
 */
public final class LauncherSettings implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Replaced by a new AppPreferences on each loadSettings call; the change handler rereads
     * values through it rather than from its SharedPreferences argument.
     */
    public AppPreferences prefs;

    /**
     * Acts as the Context for preferences and string resources, and as the target of the apply and
     * update calls; it must be non-null, because the constructor uses it at once.
     */
    private com.android.launcher2.Launcher launcher;

    public LauncherSettings(com.android.launcher2.Launcher launcher) {
        this.launcher = launcher;
        loadSettings();
    }

    /**
     * Assigns every cached field first and registers the change listener only at the end. Calling
     * it again rereads all values from a new AppPreferences.
     */
    public final void loadSettings() {
        prefs = new AppPreferences(launcher);
        desktopLocked = prefs.isDesktopLocked();
        
        iconPackType = prefs.getIconPackType();
        iconPackPackage = prefs.getIconPackPackage();
        // Case-sensitive suffix test: "com.example.holo" gives true, "default" gives false, and
        // "com.example.HOLO" gives false.
        holoTheme = iconPackPackage.endsWith("holo");

        useIcsSearchWidget = prefs.isUseIcsSearchWidget();
        scrollableWidgets = prefs.isEnableScrollableWidgets();
        widgetsOverlapping = prefs.isEnableWidgetsOverlapping();
        showMenuAdd = prefs.isShowMenuAdd();
        showMenuWallpaper = prefs.isShowMenuWallpaper();
        showMenuSearch = prefs.isShowMenuSearch();
        showMenuManageApps = prefs.isShowMenuManageApps();
        showMenuEditScreens = prefs.isShowMenuEditScreens();
        showMenuPreferences = prefs.isShowMenuPreferences();
        showMenuSettings = prefs.isShowMenuSettings();
        showMenuLockDesktop = prefs.isShowMenuLockDesktop();
        showMenuEditTabs = prefs.isShowMenuEditTabs();
        showMenuHideApps = prefs.isShowMenuHideApps();

        desktopRows = prefs.getDesktopGridRows();
        desktopColumns = prefs.getDesktopGridColumns();
        desktopHorizontalMargin = prefs.getDesktopHorizontalMargin();
        desktopVerticalMargin = prefs.getDesktopVerticalMargin();
        wallpaperScrolling = prefs.isWallpaperScrolling();
        // Reads wallpaperScrolling from the line above, so these two lines must stay in this
        // order. When wallpaperScrolling is true the override is false and isPortraitWallpaperMode is not
        // consulted.
        portraitWallpaperMode = !wallpaperScrolling && prefs.isPortraitWallpaperMode();
        desktopScrollingCache = prefs.getDesktopScrollingCache();
        showDesktopIndicator = prefs.isShowDesktopIndicator();
        autohideDesktopIndicator = prefs.isAutohideDesktopIndicator();
        // AppPreferences.getPersistentSearchBar falls back to the integer in the
        // persistent_search_bar_value resource when nothing is stored.
        persistentSearchBar = prefs.getPersistentSearchBar();
        hideCrosshairs = prefs.isHideCrosshairs();
        autoStretch = prefs.isAutoStretch();
        drawerStyle = prefs.getDrawerStyle();
        // Unless changed, this is the app package, a slash and the full class name of Launcher;
        // the same literal "drawer_hide_apps" key is matched in onSharedPreferenceChanged.
        drawerHideApps = prefs.getDrawerHideApps();
        drawerPortraitColumns = prefs.getDrawerPortraitColumns();
        drawerPortraitRows = prefs.getDrawerPortraitRows();
        drawerLandscapeColumns = prefs.getDrawerLandscapeColumns();
        drawerLandscapeRows = prefs.getDrawerLandscapeRows();
        drawerTabIcon = prefs.getDrawerTabIcon();
        drawerScrollingCache = prefs.getDrawerScrollingCache();
        drawerBackgroundColor = prefs.getBackgroundColor();
        // The stored value is inverted: a stored 30 gives drawerAlpha 70, and a stored 0 gives
        // 100.
        drawerAlpha = 100 - prefs.getDrawerAlpha();
        drawerTabsEnabled = prefs.isEnableDrawerTabs();
        joinAllTabs = prefs.isJoinAllTabs();
        showDrawerIndicator = prefs.isShowDrawerIndicator();
        // dockEnabled and dockVisible both come from isEnableDock, and dockVisible must be set
        // before the next line reads it.
        dockEnabled = prefs.isEnableDock();
        drawerOpenCloseAnimation = prefs.getDrawerOpenCloseAnimation();
        autoCloseDrawer = prefs.isAutoCloseDrawerAfterAppLaunch();
        dockVisible = prefs.isEnableDock();
        // When the dock is disabled this is true without consulting isHideDockDivider, because of
        // the short-circuit; only with the dock enabled does the stored divider choice count.
        hideDockDivider = !dockVisible || prefs.isHideDockDivider();
        dockHorizontalMargin = prefs.getDockHorizontalMargin();
        dockVerticalMargin = prefs.getDockVerticalMargin();
        dockAsOverlay = prefs.isDockAsOverlay();
        showDockIndicator = prefs.isShowDockIndicator();
        autohideDockIndicator = prefs.isAutohideDockIndicator();
        autoCloseDock = prefs.isAutoCloseDockAfterAppLaunch();
        colorTheme = prefs.getColorTheme();
        autohideDrawerIndicator = prefs.isAutohideDrawerIndicator();
        showHomeButton = prefs.isShowHomeButton();
        dockIcons = prefs.getDockIcons();
        desktopLabelColor = prefs.getDesktopLabelColor();
        desktopIconSize = prefs.getDesktopIconSize();
        hideFolderIconLabels = prefs.isHideFolderIconLabels();
        folderLabelsInSingleLine = prefs.isFolderLabelsInSingleLine();
        hideDesktopIconLabels = prefs.isHideDesktopIconLabels();
        screenOrientation = prefs.getScreenOrientation();
        hideDesktopLabelShadow = prefs.isHideDesktopLabelShadow();
        drawerLabelsInSingleLine = prefs.isDrawerLabelsInSingleLine();
        drawerHorizontalMargin = prefs.getDrawerHorizontalMargin();
        dockPages = prefs.getDockPages();
        hideDrawerIconLabels = prefs.isHideDrawerIconLabels();
        folderPreview = prefs.getFolderPreview();
        drawerIconSize = prefs.getDrawerIconSize();
        folderBackground = prefs.getFolderBackground();
        // Percent sizes become float factors: a stored 120 gives 1.2f, and a stored 100 gives
        // 1.0f. Dividing by 100.0f keeps the fraction, where integer division would turn 120/100
        // into 1. The folder and dock scales below follow the same rule.
        desktopIconScale = prefs.getDesktopIconSize()/100.0f;
        desktopFontSize = prefs.getDesktopTextSize();
        folderTextScale = prefs.getFolderTextSize()/100.0f;
        dockBackground = prefs.getDockBackground();
        dockIconScale = prefs.getDockIconSize()/100.0f;
        dockTextScale = prefs.getDockIconSize()/100.0f;
        drawerTextSize = prefs.getDrawerTextSize();
        
        homeKeyActionValue = prefs.getHomeKeyAction();
        homeKeyToDefaultSet = prefs.isHomeKeyToDefault();
        longPressMenuKeyValue = prefs.getLongPressMenuKey();
        pinchInAction = prefs.getPinchIn();
        pinchOutAction = prefs.getPinchOut();
        swipeUpAction = prefs.getSwipeUp();
        swipeDownAction = prefs.getSwipeDown();
        twoFingersSwipeUpAction = prefs.getTwoFingersSwipeUp();
        twoFingersSwipeDownAction = prefs.getTwoFingersSwipeDown();
        doubleTapAction = prefs.getDoubleTap();
        autoUpdateChannel = prefs.getAutoUpdate();
        lastAutoUpdate = prefs.getLastCheckVersion();
        
        // Registration comes last, so callbacks only arrive after every field holds its stored
        // value.
        final SharedPreferences launcherPreferences = PreferenceManager.getDefaultSharedPreferences(launcher);
        launcherPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Uses the same default preferences instance that loadSettings registered on. After this call,
     * changes no longer reach the fields until loadSettings registers again.
     */
    public final void stopListening() {
        PreferenceManager.getDefaultSharedPreferences(launcher).unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Tests key against each resource key in turn, resolving the strings through
     * launcher.getString on every call. The first match wins and unmatched keys are ignored.
     * Settings without a branch here, such as grid size, icon sizes or dock enablement, change
     * only on the next loadSettings.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // No field holds this value; the change is passed on by calling launcher.applyScreenOrientation().
        if (key.equals(launcher.getString(R.string.screen_orientation_key))) {
            launcher.applyScreenOrientation();
        } else if (key.equals(launcher.getString(R.string.enable_widgets_overlapping_key))) {
            // Each overlap and menu-visibility branch only copies one boolean back into its field;
            // no launcher method is called, so the new value is seen when the field is next read.
            widgetsOverlapping = prefs.isEnableWidgetsOverlapping();
        } else if (key.equals(launcher.getString(R.string.show_menu_add_key))) {
            showMenuAdd = prefs.isShowMenuAdd();
        } else if (key.equals(launcher.getString(R.string.show_menu_wallpaper_key))) {
            showMenuWallpaper = prefs.isShowMenuWallpaper();
        } else if (key.equals(launcher.getString(R.string.show_menu_search_key))) {
            showMenuSearch = prefs.isShowMenuSearch();
        } else if (key.equals(launcher.getString(R.string.show_menu_manage_apps_key))) {
            showMenuManageApps = prefs.isShowMenuManageApps();
        } else if (key.equals(launcher.getString(R.string.show_menu_edit_screens_key))) {
            showMenuEditScreens = prefs.isShowMenuEditScreens();
        } else if (key.equals(launcher.getString(R.string.show_menu_preferences_key))) {
            showMenuPreferences = prefs.isShowMenuPreferences();
        } else if (key.equals(launcher.getString(R.string.show_menu_settings_key))) {
            showMenuSettings = prefs.isShowMenuSettings();
        } else if (key.equals(launcher.getString(R.string.show_menu_lock_desktop_key))) {
            showMenuLockDesktop = prefs.isShowMenuLockDesktop();
        } else if (key.equals(launcher.getString(R.string.show_menu_edit_tabs_key))) {
            showMenuEditTabs = prefs.isShowMenuEditTabs();
        } else if (key.equals(launcher.getString(R.string.show_menu_hide_apps_key))) {
            showMenuHideApps = prefs.isShowMenuHideApps();

        } else if (key.equals(launcher.getString(R.string.desktop_transition_effect_key))) {
            // Desktop, drawer and dock scrolling keys write onto objects obtained from the
            // launcher (getDesktop(), appsCustomizeContent, getDock()) rather than into fields of this class.
            launcher.getDesktop().transitionEffect = prefs.getDesktopTransitionEffect();
        } else if (key.equals(launcher.getString(R.string.desktop_infinite_scrolling_key))) {
            launcher.getDesktop().infiniteScrolling = prefs.isDesktopInfiniteScrolling();
        } else if (key.equals(launcher.getString(R.string.desktop_elastic_scrolling_key))) {
            // Elastic scrolling goes through a setter on the desktop, while infinite scrolling,
            // transition effect and speed are plain field writes.
            launcher.getDesktop().setElasticScrolling(prefs.isDesktopElasticScrolling());
        } else if (key.equals(launcher.getString(R.string.desktop_scrolling_speed_key))) {
            launcher.getDesktop().scrollingSpeed = prefs.getDesktopScrollingSpeed();
        } else if (key.equals(launcher.getString(R.string.wallpaper_scrolling_key))) {
            // Only wallpaperScrolling is refreshed here; portraitWallpaperMode, derived from it in
            // loadSettings, keeps its value until the next loadSettings call.
            wallpaperScrolling = prefs.isWallpaperScrolling();
        } else if (key.equals(launcher.getString(R.string.desktop_scrolling_cache_key))) {
            // Scrolling cache levels are kept in this class's fields, unlike the speeds, which go
            // onto launcher objects.
            desktopScrollingCache = prefs.getDesktopScrollingCache();
        } else if (key.equals(launcher.getString(R.string.hide_status_bar_key))) {
            // Passed straight to launcher.setStatusBarHidden(); hideStatusBarSetting is not touched.
            launcher.setStatusBarHidden(prefs.isHideStatusBar());
        } else if (key.equals("drawer_hide_apps")) {
            drawerHideApps = prefs.getDrawerHideApps();
            // The field is assigned before appsCustomizeContent.onHiddenAppsChanged() is called, so the new value is already in place
            // when that call runs.
            launcher.appsCustomizeContent.onHiddenAppsChanged();
        } else if (key.equals(launcher.getString(R.string.drawer_transition_effect_key))) {
            // Drawer transition, infinite scrolling and speed are written onto
            // launcher.appsCustomizeContent; this class's drawerScrollingSpeed field is not
            // changed by these branches.
            launcher.appsCustomizeContent.transitionEffect = prefs.getDrawerTransitionEffect();
        } else if (key.equals(launcher.getString(R.string.drawer_infinite_scrolling_key))) {
            launcher.appsCustomizeContent.infiniteScrolling = prefs.isDrawerInfiniteScrolling();
        } else if (key.equals(launcher.getString(R.string.drawer_scrolling_speed_key))) {
            launcher.appsCustomizeContent.scrollingSpeed = prefs.getDrawerScrollingSpeed();
        } else if (key.equals(launcher.getString(R.string.drawer_scrolling_cache_key))) {
            // Stored in the field only; no launcher method is called for it.
            drawerScrollingCache = prefs.getDrawerScrollingCache();
        } else if (key.equals(launcher.getString(R.string.drawer_alpha_key))) {
            drawerAlpha = 100 - prefs.getDrawerAlpha();
            // drawerAlpha gets the same inverted value as in loadSettings before launcher.applyDrawerBackground() is
            // called.
            launcher.applyDrawerBackground();
        } else if (key.equals(launcher.getString(R.string.join_all_tabs_key))) {
            // Tab joining, open/close animation and auto-close are field copies only.
            joinAllTabs = prefs.isJoinAllTabs();
        } else if (key.equals(launcher.getString(R.string.drawer_open_close_animation_key))) {
            drawerOpenCloseAnimation = prefs.getDrawerOpenCloseAnimation();
        } else if (key.equals(launcher.getString(R.string.auto_close_drawer_after_app_launch_key))) {
            autoCloseDrawer = prefs.isAutoCloseDrawerAfterAppLaunch();
        } else if (key.equals(launcher.getString(R.string.dock_infinite_scrolling_key))) {
            // Dock infinite scrolling and speed are written onto the object from getDock(); the
            // dockScrollingSpeed field here is not changed.
            launcher.getDock().infiniteScrolling = prefs.isDockInfiniteScrolling();
        } else if (key.equals(launcher.getString(R.string.dock_scrolling_speed_key))) {
            launcher.getDock().scrollingSpeed = prefs.getDockScrollingSpeed();
        } else if (key.equals(launcher.getString(R.string.hide_dock_divider_key))) {
            // Here the value comes from isHideDockDivider alone, and dockVisible is not consulted
            // as it is in loadSettings. The field is set before launcher.updateDockVisibility() is
            // called.
            hideDockDivider = prefs.isHideDockDivider();
            launcher.updateDockVisibility();
        } else if (key.equals(launcher.getString(R.string.auto_close_dock_after_app_launch_key))) {
            autoCloseDock = prefs.isAutoCloseDockAfterAppLaunch();
        } else if (key.equals(launcher.getString(R.string.home_key_action_key))) {
            // Home key, long-press menu and gesture branches only copy the stored string or flag
            // into its field; nothing else is notified.
            homeKeyActionValue = prefs.getHomeKeyAction();
        } else if (key.equals(launcher.getString(R.string.home_key_to_default_key))) {
            homeKeyToDefaultSet = prefs.isHomeKeyToDefault();
        } else if (key.equals(launcher.getString(R.string.long_press_menu_key_key))) {
            longPressMenuKeyValue = prefs.getLongPressMenuKey();
        } else if (key.equals(launcher.getString(R.string.pinch_in_key))) {
            pinchInAction = prefs.getPinchIn();
        } else if (key.equals(launcher.getString(R.string.pinch_out_key))) {
            pinchOutAction = prefs.getPinchOut();
        } else if (key.equals(launcher.getString(R.string.swipe_up_key))) {
            swipeUpAction = prefs.getSwipeUp();
        } else if (key.equals(launcher.getString(R.string.swipe_down_key))) {
            this.swipeDownAction = prefs.getSwipeDown();
        } else if (key.equals(launcher.getString(R.string.two_fingers_swipe_up_key))) {
            this.twoFingersSwipeUpAction = prefs.getTwoFingersSwipeUp();
        } else if (key.equals(launcher.getString(R.string.two_fingers_swipe_down_key))) {
            this.twoFingersSwipeDownAction = prefs.getTwoFingersSwipeDown();
        } else if (key.equals(launcher.getString(R.string.double_tap_key))) {
            doubleTapAction = prefs.getDoubleTap();
        } else if (key.equals(launcher.getString(R.string.auto_update_key))) {
            // lastAutoUpdate is read only in loadSettings, so a channel change does not refresh
            // it.
            autoUpdateChannel = prefs.getAutoUpdate();
        }
    }

    /**
     * Field initializers run before the constructor body, so loadSettings replaces the initial
     * value of every field it assigns before the constructor returns. For example, desktopColumns
     * starts at 4 and then takes getDesktopGridColumns().
     */
    public boolean desktopLocked = false;

    public String iconPackType = "icstheme";
    public String iconPackPackage = "default";
    public boolean holoTheme;
    /**
     * wallpaperTheme, fontTheme, widgetHostEnabled, featureEnabled, drawerScrollingSpeed,
     * hideStatusBarSetting, dockScreen, dockScrollingSpeed, dockDivider, longPressEnabled,
     * showIconLabels and legacyMode are not loaded from preferences in this class; they keep these
     * initial values unless code outside it assigns them.
     */
    public String wallpaperTheme = "default";
    public String fontTheme = "default";
    public boolean widgetHostEnabled = false;

    public boolean useIcsSearchWidget = false;

    public boolean scrollableWidgets = false;
    public boolean featureEnabled = true;
    public boolean widgetsOverlapping;
    public boolean showMenuSettings;
    public boolean showMenuPreferences;
    public boolean showMenuAdd;
    public boolean showMenuWallpaper;
    public boolean showMenuSearch;
    public boolean showMenuManageApps;
    public boolean showMenuEditScreens;
    public boolean showMenuLockDesktop;
    public boolean showMenuEditTabs;
    public boolean showMenuHideApps;

    public int desktopColumns = 4;
    public int desktopRows = 4;
    public int desktopHorizontalMargin = 2;
    public int desktopVerticalMargin = 2;
    public boolean portraitWallpaperMode = false;
    public boolean wallpaperScrolling = false;
    public int desktopScrollingCache = 2;
    public boolean showDesktopIndicator = true;
    public int drawerStyle = 0;
    public boolean autohideDesktopIndicator = true;
    
    /**
     * Holds the parsed integer mode from AppPreferences, not a boolean.
     */
    public int persistentSearchBar = 0;
    
    public boolean hideCrosshairs = true;
    public boolean autoStretch = true;
    public int drawerScrollingSpeed = 0;
    public String drawerHideApps = "";
    public int drawerPortraitColumns = 4;

    public int drawerPortraitRows = 5;
    public int drawerLandscapeColumns = 7;
    public int drawerLandscapeRows = 3;
    public int drawerTabIcon;
    public boolean hideStatusBarSetting = false;
    public int drawerScrollingCache = 1;
    public int drawerBackgroundColor = 0xff000000;
    /**
     * Holds 100 minus the stored drawer alpha, so it grows as the stored value shrinks.
     */
    public int drawerAlpha = 0;
    public boolean drawerTabsEnabled = true;
    public boolean joinAllTabs = true;
    public int drawerOpenCloseAnimation = 1;
    public boolean showDrawerIndicator = true;
    public int dockScreen = 0;

    public boolean dockEnabled = true;
    public int dockScrollingSpeed = 0;
    public boolean autoCloseDrawer = false;
    public boolean dockVisible = true;
    public boolean dockDivider = false;
    public boolean hideDockDivider = false;
    public boolean dockAsOverlay = false;
    public boolean showDockIndicator = true;
    public boolean autohideDockIndicator = true;
    public int dockHorizontalMargin = 2;
    public int dockVerticalMargin = 2;
    public boolean autoCloseDock = false;
    public int desktopLabelColor = 0;
    public int colorTheme;
    public int desktopIconSize = 0;

    public boolean autohideDrawerIndicator = false;

    public boolean showHomeButton = true;
    public int dockIcons = -1;

    public boolean hideFolderIconLabels = false;
    public boolean folderLabelsInSingleLine = false;
    public boolean hideDesktopIconLabels = true;
    public int screenOrientation = -1;
    public boolean hideDesktopLabelShadow = false;
    public boolean longPressEnabled = false;
    public boolean drawerLabelsInSingleLine = true;
    public int drawerHorizontalMargin = -1;
    public boolean showIconLabels = true;

    public int dockPages = -1;

    /**
     * A factor of 1.0f matches a stored size of 100.
     */
    public float desktopIconScale = 1.0f;
    public int desktopFontSize = 12;
    public float folderTextScale = 1.0f;
    public int dockBackground = 12;
    public float dockIconScale = 1.0f;
    public float dockTextScale = 1.0f;
    public int drawerTextSize = 12;
    public boolean hideDrawerIconLabels = true;

    public int folderPreview = -1;
    public int drawerIconSize = -1;
    public int folderBackground = -1;
    public String homeKeyActionValue = "";
    public boolean homeKeyToDefaultSet = false;
    public String longPressMenuKeyValue = "";
    public String pinchInAction = "PREVIEWS";
    public String pinchOutAction = "PREVIEWS";
    public String swipeUpAction = "DO_NOTHING";
    public String swipeDownAction = "DO_NOTHING";
    public String twoFingersSwipeUpAction = "DO_NOTHING";
    public String twoFingersSwipeDownAction = "DO_NOTHING";
    public String doubleTapAction = "DO_NOTHING";
    public String autoUpdateChannel = "STABLE";
    /**
     * Copied from getLastCheckVersion when settings load; no initializer is needed, because the
     * constructor always assigns it.
     */
    public long lastAutoUpdate;
    public boolean legacyMode = false;
}
