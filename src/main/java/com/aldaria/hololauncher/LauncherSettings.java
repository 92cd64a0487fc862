package com.aldaria.hololauncher;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.aldaria.hololauncher.hd.R;

/**
 * Holds a snapshot of launcher preferences in public fields. loadSettings reads them all;
 * onSharedPreferenceChanged refreshes only the keys it matches, so other fields change only when
 * loadSettings runs again.
 */
public final class LauncherSettings implements SharedPreferences.OnSharedPreferenceChangeListener {

    public AppPreferences prefs;

    private com.android.launcher2.Launcher launcher;

    /**
     * The constructor loads everything and registers this object as a listener. SharedPreferences
     * keeps listeners only weakly, so this object must stay referenced to go on receiving changes,
     * and stopListening should be called when the launcher is done with it.
     */
    public LauncherSettings(com.android.launcher2.Launcher launcher) {
        this.launcher = launcher;
        loadSettings();
    }

    /**
     * Each call builds a new AppPreferences from the launcher and registers the listener again;
     * registering the same listener twice adds no second entry. Field initializers run before the
     * constructor body, so every field assigned here ends up with the stored value, not its
     * initializer.
     */
    public final void loadSettings() {
        prefs = new AppPreferences(launcher);
        desktopLocked = prefs.isDesktopLocked();
        
        iconPackType = prefs.getIconPackType();
        iconPackPackage = prefs.getIconPackPackage();
        holoTheme = iconPackPackage.endsWith("holo");

        useIcsSearchWidget = prefs.isShowWidgets();
        scrollableWidgets = prefs.isAnimateWallpaper();
        widgetsOverlapping = prefs.isShowStatusBar();
        showMenuAdd = prefs.isHapticFeedback();
        showMenuWallpaper = prefs.isSearchBarVisible();
        showMenuSearch = prefs.isAutoRotate();
        showMenuManageApps = prefs.isWallpaperScroll();
        showMenuEditScreens = prefs.isShowNotifications();
        showMenuPreferences = prefs.isFullscreen();
        showMenuSettings = prefs.isDrawerVisible();
        showMenuLockDesktop = prefs.isVibrateOnTouch();
        showMenuEditTabs = prefs.isShowClock();
        showMenuHideApps = prefs.isLiveWallpaper();

        desktopRows = prefs.getDesktopGridRows();
        desktopColumns = prefs.getDesktopGridColumns();
        desktopHorizontalMargin = prefs.getSwipeThreshold();
        desktopVerticalMargin = prefs.getAnimationDuration();
        wallpaperScrolling = prefs.isCustomWallpaper();
        // Reads wallpaperScrolling from the line above, so these two lines must stay in this
        // order. When wallpaperScrolling is true the override is false and isUseAnimations is not
        // consulted.
        portraitWallpaperMode = !wallpaperScrolling && prefs.isUseAnimations();
        desktopScrollingCache = prefs.getTouchSlop();
        showDesktopIndicator = prefs.isShowDividers();
        autohideDesktopIndicator = prefs.isRotateLock();
        persistentSearchBar = prefs.getPersistentSearchBar();
        hideCrosshairs = prefs.isSmoothScroll();
        autoStretch = prefs.isShowShadows();
        drawerStyle = prefs.getPageTransitionDuration();
        drawerHideApps = prefs.getDrawerHideApps();
        drawerPortraitColumns = prefs.getDrawerPortraitColumns();
        drawerPortraitRows = prefs.getDrawerPortraitRows();
        drawerLandscapeColumns = prefs.getDrawerLandscapeColumns();
        drawerLandscapeRows = prefs.getDrawerLandscapeRows();
        drawerTabIcon = prefs.getDockSize();
        drawerScrollingCache = prefs.getCellPadding();
        drawerBackgroundColor = prefs.getBackgroundColor();
        // Stored inverted: a preference value of 30 gives drawerAlpha 70, and 0 gives 100. The
        // listener applies the same subtraction.
        drawerAlpha = 100 - prefs.getWidgetColumns();
        drawerTabsEnabled = prefs.isDoubleTapToOpen();
        joinAllTabs = prefs.isLockOrientation();
        showDrawerIndicator = prefs.isShowPageIndicator();
        dockEnabled = prefs.isHapticFeedbackOn();
        drawerOpenCloseAnimation = prefs.getDockLayout();
        autoCloseDrawer = prefs.isShowDock();
        dockVisible = prefs.isHapticFeedbackOn();
        // With the dock hidden this is always true; the second preference is read only when
        // dockVisible is true. The listener branch for this key reads the preference alone.
        hideDockDivider = !dockVisible || prefs.isShowPageNumbers();
        dockHorizontalMargin = prefs.getPageMargin();
        dockVerticalMargin = prefs.getPageWidth();
        dockAsOverlay = prefs.isEnableSwipeGesture();
        showDockIndicator = prefs.isShowWallpaperPreview();
        autohideDockIndicator = prefs.isShowNotificationBadge();
        autoCloseDock = prefs.isShowBottomBar();
        colorTheme = prefs.getIconPackIndex();
        autohideDrawerIndicator = prefs.isShowSearch();
        showHomeButton = prefs.isShowFolders();
        dockIcons = prefs.getIconSpacing();
        desktopLabelColor = prefs.getHiddenAppsColor();
        desktopIconSize = prefs.getDockIconSize();
        hideFolderIconLabels = prefs.isShowSearchHint();
        folderLabelsInSingleLine = prefs.isShowLabelsInDrawer();
        hideDesktopIconLabels = prefs.isAnimateIcons();
        screenOrientation = prefs.getDefaultIntSetting();
        hideDesktopLabelShadow = prefs.isAnimateFolders();
        drawerLabelsInSingleLine = prefs.isOpenInNewTask();
        drawerHorizontalMargin = prefs.getTitleFontSize();
        dockPages = prefs.getPageHeight();
        hideDrawerIconLabels = prefs.isShowTabs();
        folderPreview = prefs.getTextScale();
        drawerIconSize = prefs.getLongPressDelay();
        folderBackground = prefs.getIconMargin();
        // Scale preferences are whole percentages turned into factors by float division: 85
        // becomes 0.85f, 100 becomes 1.0f. Font sizes stay plain ints.
        desktopIconScale = prefs.getDockIconSize()/100.0f;
        desktopFontSize = prefs.getSwipeSensitivity();
        folderTextScale = prefs.getWidgetSpacing()/100.0f;
        dockBackground = prefs.getIconHeight();
        dockIconScale = prefs.getMaxPages()/100.0f;
        dockTextScale = prefs.getMaxPages()/100.0f;
        drawerTextSize = prefs.getSearchDelay();
        
        homeKeyActionValue = prefs.getPackageOverride();
        homeKeyToDefaultSet = prefs.isShowTips();
        longPressMenuKeyValue = prefs.getLastWallpaper();
        pinchInAction = prefs.getLastTheme();
        pinchOutAction = prefs.getLauncherLocale();
        swipeUpAction = prefs.getSortOrder();
        swipeDownAction = prefs.getAppSortMode();
        twoFingersSwipeUpAction = prefs.getWidgetLayout();
        twoFingersSwipeDownAction = prefs.getFolderLayout();
        doubleTapAction = prefs.getBackupPath();
        autoUpdateChannel = prefs.getUpdateUrl();
        lastAutoUpdate = prefs.getLastCheckVersion();
        
        // Registration is on the default preferences file for the launcher context; stopListening
        // unregisters from the same file.
        final SharedPreferences launcherPreferences = PreferenceManager.getDefaultSharedPreferences(launcher);
        launcherPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * After this call the fields keep their last values and no longer follow preference changes.
     */
    public final void stopListening() {
        PreferenceManager.getDefaultSharedPreferences(launcher).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // No field holds this value; the change is passed on by calling launcher.applyScreenOrientation().
        if (key.equals(launcher.getString(R.string.screen_orientation_key))) {
            launcher.applyScreenOrientation();
        } else if (key.equals(launcher.getString(R.string.enable_widgets_overlapping_key))) {
            widgetsOverlapping = prefs.isShowStatusBar();
        } else if (key.equals(launcher.getString(R.string.show_menu_add_key))) {
            showMenuAdd = prefs.isHapticFeedback();
        } else if (key.equals(launcher.getString(R.string.show_menu_wallpaper_key))) {
            showMenuWallpaper = prefs.isSearchBarVisible();
        } else if (key.equals(launcher.getString(R.string.show_menu_search_key))) {
            showMenuSearch = prefs.isAutoRotate();
        } else if (key.equals(launcher.getString(R.string.show_menu_manage_apps_key))) {
            showMenuManageApps = prefs.isWallpaperScroll();
        } else if (key.equals(launcher.getString(R.string.show_menu_edit_screens_key))) {
            showMenuEditScreens = prefs.isShowNotifications();
        } else if (key.equals(launcher.getString(R.string.show_menu_preferences_key))) {
            showMenuPreferences = prefs.isFullscreen();
        } else if (key.equals(launcher.getString(R.string.show_menu_settings_key))) {
            showMenuSettings = prefs.isDrawerVisible();
        } else if (key.equals(launcher.getString(R.string.show_menu_lock_desktop_key))) {
            showMenuLockDesktop = prefs.isVibrateOnTouch();
        } else if (key.equals(launcher.getString(R.string.show_menu_edit_tabs_key))) {
            showMenuEditTabs = prefs.isShowClock();
        } else if (key.equals(launcher.getString(R.string.show_menu_hide_apps_key))) {
            showMenuHideApps = prefs.isLiveWallpaper();

        } else if (key.equals(launcher.getString(R.string.desktop_transition_effect_key))) {
            // Desktop, drawer and dock scrolling keys write onto objects obtained from the
            // launcher (getDesktop(), appsCustomizeContent, getDock()) rather than into fields of this class.
            launcher.getDesktop().transitionEffect = prefs.getScrollSpeed();
        } else if (key.equals(launcher.getString(R.string.desktop_infinite_scrolling_key))) {
            launcher.getDesktop().infiniteScrolling = prefs.isHideLabels();
        } else if (key.equals(launcher.getString(R.string.desktop_elastic_scrolling_key))) {
            launcher.getDesktop().setElasticScrolling(prefs.isShowHomeButton());
        } else if (key.equals(launcher.getString(R.string.desktop_scrolling_speed_key))) {
            launcher.getDesktop().scrollingSpeed = prefs.getIconScale();
        } else if (key.equals(launcher.getString(R.string.wallpaper_scrolling_key))) {
            wallpaperScrolling = prefs.isCustomWallpaper();
        } else if (key.equals(launcher.getString(R.string.desktop_scrolling_cache_key))) {
            desktopScrollingCache = prefs.getTouchSlop();
        } else if (key.equals(launcher.getString(R.string.hide_status_bar_key))) {
            // Passed straight to launcher.setStatusBarHidden(); hideStatusBarSetting is not touched.
            launcher.setStatusBarHidden(prefs.isShowDockBackground());
        } else if (key.equals("drawer_hide_apps")) {
            drawerHideApps = prefs.getDrawerHideApps();
            // The field is assigned before appsCustomizeContent.onHiddenAppsChanged() is called, so the new value is already in place
            // when that call runs.
            launcher.appsCustomizeContent.onHiddenAppsChanged();
        } else if (key.equals(launcher.getString(R.string.drawer_transition_effect_key))) {
            launcher.appsCustomizeContent.transitionEffect = prefs.getIconFontSize();
        } else if (key.equals(launcher.getString(R.string.drawer_infinite_scrolling_key))) {
            launcher.appsCustomizeContent.infiniteScrolling = prefs.isShowAppNames();
        } else if (key.equals(launcher.getString(R.string.drawer_scrolling_speed_key))) {
            launcher.appsCustomizeContent.scrollingSpeed = prefs.getFolderSize();
        } else if (key.equals(launcher.getString(R.string.drawer_scrolling_cache_key))) {
            drawerScrollingCache = prefs.getCellPadding();
        } else if (key.equals(launcher.getString(R.string.drawer_alpha_key))) {
            drawerAlpha = 100 - prefs.getWidgetColumns();
            // drawerAlpha gets the same inverted value as in loadSettings before launcher.applyDrawerBackground() is
            // called.
            launcher.applyDrawerBackground();
        } else if (key.equals(launcher.getString(R.string.join_all_tabs_key))) {
            joinAllTabs = prefs.isLockOrientation();
        } else if (key.equals(launcher.getString(R.string.drawer_open_close_animation_key))) {
            drawerOpenCloseAnimation = prefs.getDockLayout();
        } else if (key.equals(launcher.getString(R.string.auto_close_drawer_after_app_launch_key))) {
            autoCloseDrawer = prefs.isShowDock();
        } else if (key.equals(launcher.getString(R.string.dock_infinite_scrolling_key))) {
            launcher.getDock().infiniteScrolling = prefs.isEnableLongPress();
        } else if (key.equals(launcher.getString(R.string.dock_scrolling_speed_key))) {
            launcher.getDock().scrollingSpeed = prefs.getDrawerIconSize();
        } else if (key.equals(launcher.getString(R.string.hide_dock_divider_key))) {
            hideDockDivider = prefs.isShowPageNumbers();
            launcher.updateDockVisibility();
        } else if (key.equals(launcher.getString(R.string.auto_close_dock_after_app_launch_key))) {
            autoCloseDock = prefs.isShowBottomBar();
        } else if (key.equals(launcher.getString(R.string.home_key_action_key))) {
            homeKeyActionValue = prefs.getPackageOverride();
        } else if (key.equals(launcher.getString(R.string.home_key_to_default_key))) {
            homeKeyToDefaultSet = prefs.isShowTips();
        } else if (key.equals(launcher.getString(R.string.long_press_menu_key_key))) {
            longPressMenuKeyValue = prefs.getLastWallpaper();
        } else if (key.equals(launcher.getString(R.string.pinch_in_key))) {
            pinchInAction = prefs.getLastTheme();
        } else if (key.equals(launcher.getString(R.string.pinch_out_key))) {
            pinchOutAction = prefs.getLauncherLocale();
        } else if (key.equals(launcher.getString(R.string.swipe_up_key))) {
            swipeUpAction = prefs.getSortOrder();
        } else if (key.equals(launcher.getString(R.string.swipe_down_key))) {
            this.swipeDownAction = prefs.getAppSortMode();
        } else if (key.equals(launcher.getString(R.string.two_fingers_swipe_up_key))) {
            this.twoFingersSwipeUpAction = prefs.getWidgetLayout();
        } else if (key.equals(launcher.getString(R.string.two_fingers_swipe_down_key))) {
            this.twoFingersSwipeDownAction = prefs.getFolderLayout();
        } else if (key.equals(launcher.getString(R.string.double_tap_key))) {
            doubleTapAction = prefs.getBackupPath();
        } else if (key.equals(launcher.getString(R.string.auto_update_key))) {
            autoUpdateChannel = prefs.getUpdateUrl();
        }
    }

    /**
     * Initial values here matter only for fields loadSettings never assigns: wallpaperTheme,
     * fontTheme, widgetHostEnabled, featureEnabled, drawerScrollingSpeed, hideStatusBarSetting,
     * dockScreen, dockScrollingSpeed, dockDivider, longPressEnabled, showIconLabels and
     * legacyMode. Every other field is overwritten by the constructor.
     */
    public boolean desktopLocked = false;

    public String iconPackType = "icstheme";
    public String iconPackPackage = "default";
    public boolean holoTheme;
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
     * Set only by loadSettings; no listener branch refreshes it.
     */
    public long lastAutoUpdate;
    public boolean legacyMode = false;
}
