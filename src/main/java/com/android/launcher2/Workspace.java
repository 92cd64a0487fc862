package com.android.launcher2;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.aldaria.hololauncher.hd.R;

/**
 * The desktop: its screens (CellLayouts) side by side, starting on the default screen.
 */
public class Workspace extends PagedView {

	/** Centred wallpaper and overscroll offsets, else they run from the left edge. */
	boolean centerOffsets;
	/** The wallpaper's x offset last given for the scroll (0 left to 1 right). */
	float wallpaperOffset;
	/** The default screen, 0-based (the preference holds it 1-based). */
	int defaultScreen;
	final Launcher launcher;
	OverScrollState overScroll;

	static final int DRAG_MODE_NONE = 0;
	static final int DRAG_MODE_REORDER = 3;
	/** How long the dragged item rests over a taken cell before the items make room. */
	static final int REORDER_DELAY = 250;
	/** While an item is dragged over: the screen, the drag picture's centre in its pixels, and the cell it gets. */
	CellLayout dragTargetLayout;
	float[] dragViewCenter = new float[2];
	int[] targetCell = { -1, -1 };
	int lastReorderX = -1;
	int lastReorderY = -1;
	Bitmap dragOutline;
	int dragMode;
	private final int[] dragOverCell = { -1, -1 };
	private DelayedTask reorderTask;
	private final Runnable reorderAlarm = new Runnable() {
		@Override
		public void run() {
			DelayedTask task = reorderTask;
			reorderTask = null;
			if (task != null) {
				task.execute();
			}
		}
	};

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

	/** Each screen keeps the desktop's horizontal and vertical margins (0 none to 3 large steps). */
	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		int step = getResources().getDimensionPixelSize(R.dimen.margin_step);
		int x = launcher.settings.desktopHorizontalMargin * step; // desktop_horizontal_margin
		int y = launcher.settings.desktopVerticalMargin * step; // desktop_vertical_margin
		child.setPadding(x, y, x, y);
	}

	@Override
	int scrollingCache() {
		return launcher.settings.desktopScrollingCache;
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
		if (max > 0 && (scrollX < 0 || scrollX > max) && !infiniteScrolling) {
			// Overscroll: remembered so that the release springs back towards its end offset.
			if (overScroll == null) {
				overScroll = new OverScrollState(this);
				overScroll.startTime = System.currentTimeMillis();
			}
			overScroll.startOffset = (scrollX < 0 ? scrollX : scrollX - max) / (float) getWidth();
		} else {
			overScroll = null;
		}
		if ((launcher.settings.wallpaperScrolling || centerOffsets) && max > 0) {
			wallpaperOffset = Math.max(0f, Math.min(1f, scrollX / (float) max));
			if (centerOffsets) {
				wallpaperOffset = 0.5f;
			}
			if (getWindowToken() != null) {
				WallpaperManager.getInstance(getContext()).setWallpaperOffsets(getWindowToken(), wallpaperOffset, 0.5f);
			}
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

	/** The size in pixels of an item of the span on the desktop's screens. */
	int[] estimateItemSize(int spanX, int spanY, boolean springLoaded) {
		CellLayout screen = getScreen(currentPage);
		return new int[] { spanX * screen.cellWidth, spanY * screen.cellHeight };
	}

	void setDragMode(int mode) {
		dragMode = mode;
	}

	/** The area of the span on the layout's grid whose centre is nearest the pixel point, taken or not. */
	static int[] findNearestArea(int x, int y, int spanX, int spanY, CellLayout layout, int[] result) {
		if (result == null) {
			result = new int[2];
		}
		int cellX = Math.round((x - layout.getPaddingLeft()) / (float) Math.max(1, layout.cellWidth) - spanX / 2f);
		int cellY = Math.round((y - layout.getPaddingTop()) / (float) Math.max(1, layout.cellHeight) - spanY / 2f);
		result[0] = Math.max(0, Math.min(cellX, layout.countX - spanX));
		result[1] = Math.max(0, Math.min(cellY, layout.countY - spanY));
		return result;
	}

	/** A drag begins: its outline is the picture's shape in the drop colour. */
	void onDragStart(Bitmap picture) {
		dragOutline = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new PorterDuffColorFilter(launcher.accentColor(R.color.drop_outline), PorterDuff.Mode.SRC_IN));
		new Canvas(dragOutline).drawBitmap(picture, 0, 0, paint);
		dragOverCell[0] = -1;
		dragOverCell[1] = -1;
	}

	/**
	 * The dragged item is over the point (the drag layer's coordinates): a free area shows the
	 * outline at once; a taken one makes room after REORDER_DELAY (WorkspaceDropTask).
	 */
	void onDragOver(int x, int y, DragImageView dragView, int spanX, int spanY) {
		CellLayout layout = getScreen(currentPage);
		if (layout != dragTargetLayout) {
			onDragEnd();
			dragTargetLayout = layout;
			layout.setCrosshairsVisible(!launcher.settings.hideCrosshairs); // hide_crosshairs
		}
		Rect place = new Rect();
		launcher.getDragLayer().offsetDescendantRectToMyCoords(layout, place);
		dragViewCenter[0] = x - place.left;
		dragViewCenter[1] = y - place.top;
		int[] cell = findNearestArea((int) dragViewCenter[0], (int) dragViewCenter[1], spanX, spanY, layout, null);
		if (cell[0] == dragOverCell[0] && cell[1] == dragOverCell[1]) {
			return;
		}
		dragOverCell[0] = cell[0];
		dragOverCell[1] = cell[1];
		removeCallbacks(reorderAlarm);
		reorderTask = null;
		layout.revertReorder();
		setDragMode(DRAG_MODE_NONE);
		if (layout.isAreaFree(cell[0], cell[1], spanX, spanY)) {
			targetCell = cell;
			layout.showDropLocation(dragView, dragOutline, (int) dragViewCenter[0], (int) dragViewCenter[1], cell[0],
					cell[1], spanX, spanY, false, dragView.getDropOffset(), dragView.getDropRegion());
		} else {
			targetCell = new int[] { -1, -1 };
			layout.clearDropLocation();
			reorderTask = new WorkspaceDropTask(this, dragViewCenter, spanX, spanY, spanX, spanY, dragView, dragView);
			postDelayed(reorderAlarm, REORDER_DELAY);
		}
	}

	/**
	 * The item is let go: a reorder still waiting is made now, the items it moved keep their new
	 * cells, and the launcher adds the item. False when there is no room for it.
	 */
	boolean onDrop(Object info, DragImageView dragView, int spanX, int spanY) {
		CellLayout layout = dragTargetLayout;
		if (layout == null) {
			return false;
		}
		if (reorderTask != null) {
			removeCallbacks(reorderAlarm);
			reorderAlarm.run();
		}
		int[] cell = targetCell;
		if (cell[0] < 0 || !layout.isAreaFree(cell[0], cell[1], spanX, spanY)) {
			Toast.makeText(getContext(), R.string.out_of_space, Toast.LENGTH_SHORT).show();
			return false;
		}
		ViewGroup items = layout.getItemContainer();
		for (int i = 0; i < items.getChildCount(); i++) {
			View child = items.getChildAt(i);
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
			if (child.getTag() instanceof ItemInfo) {
				ItemInfo item = (ItemInfo) child.getTag();
				if (lp.cellX != item.cellX || lp.cellY != item.cellY) {
					LauncherModel.moveItemInDatabase(launcher, item, item.container, item.screen, lp.cellX, lp.cellY);
				}
			}
		}
		layout.clearDropLocation();
		launcher.addDroppedItem(info, indexOfChild(layout), cell[0], cell[1], spanX, spanY);
		return true;
	}

	/** The drag left the screen or ended: the items go back and the outline goes. */
	void onDragEnd() {
		removeCallbacks(reorderAlarm);
		reorderTask = null;
		setDragMode(DRAG_MODE_NONE);
		dragOverCell[0] = -1;
		dragOverCell[1] = -1;
		if (dragTargetLayout != null) {
			dragTargetLayout.setCrosshairsVisible(false);
			dragTargetLayout.revertReorder();
			dragTargetLayout.clearDropLocation();
			dragTargetLayout = null;
		}
	}
}
