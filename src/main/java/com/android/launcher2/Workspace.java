package com.android.launcher2;

import android.app.WallpaperManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The desktop: its screens (CellLayouts) side by side, starting on the default screen.
 */
public class Workspace extends PagedView {

	/** Centred wallpaper and overscroll offsets, else they run from the left edge. */
	boolean centerOffsets;
	/** The default screen, 0-based (the preference holds it 1-based). */
	int defaultScreen;
	final Launcher launcher;
	OverScrollState overScroll;

	public Workspace(Context context, AttributeSet attrs) {
		super(context, attrs);
		launcher = (Launcher) context;
	}

	/** Builds the given number of empty screens with the grid of the desktop settings. */
	void setup(int screens, int countX, int countY) {
		removeAllViews();
		for (int i = 0; i < Math.max(1, screens); i++) {
			addView(new CellLayout(getContext(), countX, countY));
		}
		updateDefaultScreen();
	}

	CellLayout getScreen(int index) {
		return (CellLayout) getChildAt(index);
	}

	/** Re-reads the default screen from its preference, which holds it 1-based. */
	public void updateDefaultScreen() {
		defaultScreen = Math.max(0, Math.min(launcher.settings.prefs.getDefaultScreen() - 1, getChildCount() - 1));
	}

	void moveToDefaultScreen(boolean animate) {
		if (animate) {
			snapToPage(defaultScreen);
		} else {
			setCurrentPage(defaultScreen);
		}
	}

	/** The view of an item on a screen (a folder's icon for a FolderInfo), or null. */
	public View findViewForInfo(ItemInfo info) {
		for (int i = 0; i < getChildCount(); i++) {
			ViewGroup container = getScreen(i).getItemContainer();
			for (int j = 0; j < container.getChildCount(); j++) {
				View child = container.getChildAt(j);
				if (child.getTag() == info) {
					return child;
				}
			}
		}
		return null;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		int max = (getChildCount() - 1) * getWidth();
		int scrollX = getScrollX();
		if (max > 0 && (scrollX < 0 || scrollX > max) && !ax) {
			// Overscroll: remembered so that the release springs back towards its end offset.
			if (overScroll == null) {
				overScroll = new OverScrollState(this);
				overScroll.startTime = System.currentTimeMillis();
			}
			overScroll.startOffset = (scrollX < 0 ? scrollX : scrollX - max) / (float) getWidth();
		} else {
			overScroll = null;
		}
		if (launcher.settings.wallpaperScrolling && max > 0 && getWindowToken() != null) {
			float offset = Math.max(0f, Math.min(1f, scrollX / (float) max));
			if (centerOffsets) {
				offset = 0.5f;
			}
			WallpaperManager.getInstance(getContext()).setWallpaperOffsets(getWindowToken(), offset, 0.5f);
		}
	}

	/**
	 * Inserts an empty screen at index; the items of the screens from there on move one screen to
	 * the right, and the default screen stays the same screen.
	 */
	public CellLayout insertScreen(int index) {
		CellLayout screen = new CellLayout(getContext(), LauncherModel.getCellCountX(), LauncherModel.getCellCountY());
		screen.setOnLongClickListener(launcher);
		addView(screen, index);
		moveItems(index, Integer.MAX_VALUE, 1);
		saveScreens(defaultScreen >= index ? defaultScreen + 1 : defaultScreen);
		setCurrentPage(currentPage >= index && getChildCount() > 1 ? currentPage + 1 : currentPage);
		return screen;
	}

	/** Deletes the screen at index with its items; the screens after it move one to the left. */
	public void removeScreen(int index) {
		for (ItemInfo item : new java.util.ArrayList<ItemInfo>(launcher.itemCache.values())) {
			if (item.container == ItemInfo.CONTAINER_DESKTOP && item.screen == index) {
				launcher.removeItem(item);
			}
		}
		removeViewAt(index);
		moveItems(index + 1, Integer.MAX_VALUE, -1);
		saveScreens(defaultScreen > index ? defaultScreen - 1 : defaultScreen);
		setCurrentPage(currentPage > index ? currentPage - 1 : currentPage);
	}

	/** Swaps two screens with their items; the default screen goes with its screen. */
	public void swapScreens(int a, int b) {
		View first = getChildAt(Math.min(a, b));
		View second = getChildAt(Math.max(a, b));
		removeView(second);
		addView(second, Math.min(a, b));
		removeView(first);
		addView(first, Math.max(a, b));
		for (ItemInfo item : launcher.itemCache.values()) {
			if (item.container == ItemInfo.CONTAINER_DESKTOP && (item.screen == a || item.screen == b)) {
				item.screen = item.screen == a ? b : a;
				LauncherModel.updateItemInDatabase(launcher, item);
			}
		}
		saveScreens(defaultScreen == a ? b : defaultScreen == b ? a : defaultScreen);
		requestLayout();
	}

	/** Moves the desktop items of the screens from..to-1 by delta screens. */
	private void moveItems(int from, int to, int delta) {
		for (ItemInfo item : launcher.itemCache.values()) {
			if (item.container == ItemInfo.CONTAINER_DESKTOP && item.screen >= from && item.screen < to) {
				item.screen += delta;
				LauncherModel.updateItemInDatabase(launcher, item);
			}
		}
	}

	/** Keeps the screen count and the default screen (1-based) in the preferences. */
	private void saveScreens(int defaultIndex) {
		launcher.settings.prefs.setDesktopPages(getChildCount());
		launcher.settings.prefs.setDefaultScreen(defaultIndex + 1);
		updateDefaultScreen();
	}
}
