package com.android.launcher2;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.aldaria.hololauncher.AppGroup;
import com.aldaria.hololauncher.AppPreferences;
import com.aldaria.hololauncher.HoloConfig;
import com.aldaria.hololauncher.LauncherUtils;
import com.aldaria.hololauncher.WidgetLayoutHelper;
import com.aldaria.hololauncher.hd.R;
import com.aldaria.launcher.AppClickPrefs;

import java.util.ArrayList;

/**
 * The drawer's pages: the apps or widgets of the current tab's group in pages of the drawer grid,
 * or in one list (the drawer style). A tap launches an app, a long press drags an app or a widget
 * to the desktop. Widget previews load in the background, the current page first.
 */
public class AppsCustomizePagedView extends PagedView implements View.OnClickListener, View.OnLongClickListener {

	/** Drawer styles (HoloConfig.layoutMode): pages side by side, or one list. */
	static final int LAYOUT_PAGES = 0;
	static final int LAYOUT_LIST = 1;
	/** Previews of the pages beside the current one wait this long, so that the current one comes first. */
	private static final int PREVIEW_LOAD_DELAY = 200;

	Launcher launcher;
	/** A widget dragged out: 1 while its host view waits to be made (AddWidgetViewRunnable), then 2. */
	int widgetCreateState;
	int pendingWidgetId = -1;
	AppWidgetProviderInfo pendingProvider;
	final PreviewGenerator previewGenerator;
	final Bitmap.Config previewOptions = Bitmap.Config.ARGB_8888;
	/** While the drawer opens, the loads of the other pages wait in deferredLoads. */
	boolean loadingDeferred;
	final ArrayList<Runnable> deferredLoads = new ArrayList<Runnable>();
	final ArrayList<PageLoadTask> runningTasks = new ArrayList<PageLoadTask>();
	int appIconWidth;
	private AppGroup group;
	private final AppClickPrefs recentApps;
	private int cellCountX;
	private int cellCountY;
	private int widgetCountX;
	private int widgetCountY;
	private boolean indicatorEnabled;
	private View pressedView;
	private WidgetListAdapter widgetListAdapter;
	private final LayoutInflater inflater;
	private final Runnable rebuildList = new Runnable() {
		@Override
		public void run() {
			invalidatePageData();
		}
	};

	public AppsCustomizePagedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		launcher = (Launcher) context;
		inflater = LayoutInflater.from(context);
		previewGenerator = new PreviewGenerator(context);
		recentApps = new AppClickPrefs(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		AppPreferences prefs = launcher.settings.prefs;
		transitionEffect = prefs.getDrawerTransitionEffect();
		infiniteScrolling = prefs.isDrawerInfiniteScrolling();
		scrollingSpeed = prefs.getDrawerScrollingSpeed();
		indicatorEnabled = prefs.isShowDrawerIndicator();
		showIndicator = indicatorEnabled;
		autohideIndicator = prefs.isAutohideDrawerIndicator();
		HoloConfig.layoutMode = prefs.getDrawerStyle();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			cellCountX = prefs.getDrawerLandscapeColumns();
			cellCountY = prefs.getDrawerLandscapeRows();
		} else {
			cellCountX = prefs.getDrawerPortraitColumns();
			cellCountY = prefs.getDrawerPortraitRows();
		}
		// Widgets take half the app grid each way.
		widgetCountX = Math.max(1, cellCountX / 2);
		widgetCountY = Math.max(1, cellCountY / 2);
	}

	@Override
	int scrollingCache() {
		return launcher.settings.drawerScrollingCache;
	}

	/** Shows the group of the tab with this tag. */
	void setContentGroup(String tag) {
		for (Object tab : launcher.appsCustomizeTabHost.tabs) {
			if (((AppGroup) tab).key.equals(tag)) {
				group = (AppGroup) tab;
			}
		}
		invalidatePageData();
	}

	/** Reloads the installed apps, then the tab. */
	void refresh() {
		launcher.iconCache.loadApps();
		invalidatePageData();
	}

	/** Shows the tab again (the hidden apps changed). */
	public void onHiddenAppsChanged() {
		invalidatePageData();
	}

	/** The installed apps less the hidden ones (drawer_hide_apps). */
	private ArrayList<AppInfo> visibleApps() {
		String[] hidden = launcher.settings.prefs.getDrawerHideApps().split(";");
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
		for (AppInfo app : launcher.iconCache.getAppsList().data) {
			if (!LauncherUtils.containsString(app.getKey(), hidden)) {
				apps.add(app);
			}
		}
		return apps;
	}

	/** Fills the group from the apps or widgets and builds its empty pages, or its list. */
	private void invalidatePageData() {
		cancelAllTasks();
		if (group == null) {
			return;
		}
		ArrayList items;
		if (group.enabled) {
			group.refreshApps(visibleApps(), 0, recentApps, !launcher.settings.prefs.isJoinAllTabs());
			group.computeAppPages(cellCountX, cellCountY, LAYOUT_LIST);
			items = group.apps;
		} else {
			group.loadWidgets(AppWidgetManager.getInstance(getContext()).getInstalledProviders(),
					getContext().getPackageManager());
			group.computeWidgetPages(widgetCountX, widgetCountY, LAYOUT_LIST);
			items = group.widgets;
		}
		removeAllViews();
		if (HoloConfig.layoutMode == LAYOUT_LIST) {
			addView(createList(items));
		} else {
			for (int i = 0; i < group.pageCount; i++) {
				addView(group.enabled ? new CellLayout(getContext(), cellCountX, cellCountY)
						: new WidgetPageLayout(getContext(), widgetCountX, widgetCountY));
			}
		}
		loadPages(0, true);
		setCurrentPage(0);
	}

	/** The list style: one grid scrolled up and down, ending in a row of spacers. */
	private View createList(ArrayList items) {
		int columns = group.enabled ? cellCountX : widgetCountX;
		int cellWidth = getWidth() / columns;
		int cellHeight = getHeight() / (group.enabled ? cellCountY : widgetCountY);
		ArrayList rows = new ArrayList(items);
		for (int i = 0; i < columns; i++) {
			rows.add(new SpacerEntry(this, getPaddingBottom()));
		}
		GridView list = new GridView(getContext());
		list.setNumColumns(columns);
		if (group.enabled) {
			appIconWidth = cellWidth;
			list.setAdapter(new AppsListAdapter(this, rows, cellWidth, cellHeight));
		} else {
			widgetListAdapter = new WidgetListAdapter(this, rows, cellWidth, cellHeight);
			list.setAdapter(widgetListAdapter);
		}
		return list;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The list's cells are sized from the drawer's size.
		if (HoloConfig.layoutMode == LAYOUT_LIST && group != null && w > 0) {
			removeCallbacks(rebuildList);
			post(rebuildList);
		}
	}

	private void cancelAllTasks() {
		for (PageLoadTask task : runningTasks) {
			task.cancel(false);
		}
		runningTasks.clear();
		deferredLoads.clear();
		if (widgetListAdapter != null) {
			widgetListAdapter.imageLoader.loaderThread.interrupt();
			widgetListAdapter = null;
		}
	}

	@Override
	void onPageChanged() {
		loadAdjacentPages(currentPage);
	}

	/** Fills the page; a widget page loads its previews at once when immediate, else in the background. */
	void loadPages(int page, boolean immediate) {
		if (group == null || HoloConfig.layoutMode == LAYOUT_LIST || page < 0 || page >= getChildCount()) {
			return;
		}
		if (group.enabled) {
			CellLayout layout = (CellLayout) getChildAt(page);
			if (layout.getItemContainer().getChildCount() > 0) {
				return;
			}
			int perPage = cellCountX * cellCountY;
			float scale = launcher.settings.prefs.getDrawerIconSize() / 100f;
			for (int i = page * perPage; i < Math.min(group.apps.size(), (page + 1) * perPage); i++) {
				PagedViewIcon icon = createAppIcon(null, (AppInfo) group.apps.get(i), layout.getItemContainer());
				icon.setScaleX(scale);
				icon.setScaleY(scale);
				if (scale > 1.0f) {
					icon.setPivotY(0f);
				}
				int n = i - page * perPage;
				layout.addItem(icon, n % cellCountX, n / cellCountX, 1, 1);
			}
		} else {
			WidgetPageLayout layout = (WidgetPageLayout) getChildAt(page);
			int perPage = widgetCountX * widgetCountY;
			if (layout.getChildCount() > 0 || group.widgets.size() <= page * perPage) {
				return;
			}
			ArrayList items = new ArrayList(group.widgets.subList(page * perPage,
					Math.min(group.widgets.size(), (page + 1) * perPage)));
			for (Object info : items) {
				layout.addView(createWidgetView(null, info, layout));
			}
			layout.setOnLayoutListener(new LoadAppsRunnable(this, layout.getCellWidth(), layout.getCellHeight(), layout,
					immediate, page, items));
		}
	}

	void loadAdjacentPages(int page) {
		for (int i = page - 1; i <= page + 1; i++) {
			loadPages(i, false);
		}
	}

	PagedViewIcon createAppIcon(View convert, AppInfo info, ViewGroup parent) {
		PagedViewIcon icon = convert instanceof PagedViewIcon ? (PagedViewIcon) convert
				: (PagedViewIcon) inflater.inflate(R.layout.apps_customize_application, parent, false);
		AppPreferences prefs = launcher.settings.prefs;
		icon.setCompoundDrawablesWithIntrinsicBounds(null,
				new BitmapDrawable(getResources(), launcher.iconCache.getIcon(info.intent)), null, null);
		icon.setText(prefs.isHideDrawerIconLabels() ? null : info.title);
		icon.setTextColor(prefs.getDrawerLabelColor());
		icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getDrawerTextSize());
		icon.setMaxLines(prefs.isDrawerLabelsInSingleLine() ? 1 : 2);
		icon.setTag(info);
		icon.setOnClickListener(this);
		icon.setOnLongClickListener(this);
		return icon;
	}

	PagedViewWidget createWidgetView(View convert, Object info, ViewGroup parent) {
		PagedViewWidget widget = convert instanceof PagedViewWidget ? (PagedViewWidget) convert
				: (PagedViewWidget) inflater.inflate(R.layout.apps_customize_widget, parent, false);
		AppWidgetProviderInfo provider = (AppWidgetProviderInfo) info;
		int[] spans = getWidgetSpans(provider);
		widget.applyFromWidgetInfo(provider, spans[0], spans[1], launcher.settings.prefs.getDrawerLabelColor());
		widget.setOnLongClickListener(this);
		return widget;
	}

	/** The cells a widget takes on the desktop, from its minimum size. */
	int[] getWidgetSpans(AppWidgetProviderInfo info) {
		int[] cell = launcher.getWorkspace().estimateItemSize(1, 1, false);
		int spanX = cell[0] > 0 ? (info.minWidth + cell[0] - 1) / cell[0] : 1;
		int spanY = cell[1] > 0 ? (info.minHeight + cell[1] - 1) / cell[1] : 1;
		return new int[] { Math.max(1, Math.min(spanX, LauncherModel.getCellCountX())),
				Math.max(1, Math.min(spanY, LauncherModel.getCellCountY())) };
	}

	/** Makes a page's previews: on the calling thread, or in the task, which may be cancelled meanwhile. */
	void loadPreviewsInBackground(PageLoadTask task, PageLoadData data) {
		for (Object item : data.items) {
			if (task != null && task.isCancelled()) {
				return;
			}
			synchronized (previewGenerator) {
				previewGenerator.setPreviewSize(data.previewWidth, data.previewHeight, previewOptions);
				data.generatedImages.add(previewGenerator.generatePreview(item));
			}
		}
	}

	/** Shows a page's previews once made. */
	void onPreviewsLoaded(PageLoadData data) {
		if (data.page < getChildCount() && getChildAt(data.page) instanceof WidgetPageLayout) {
			WidgetPageLayout layout = (WidgetPageLayout) getChildAt(data.page);
			for (int i = 0; i < layout.getChildCount() && i < data.generatedImages.size(); i++) {
				Bitmap preview = data.generatedImages.get(i);
				if (preview != null) {
					((PagedViewWidget) layout.getChildAt(i)).applyPreview(new PreviewDrawable(preview), data.previewWidth);
				}
			}
		}
		data.cleanup(false);
	}

	/** Makes a page's previews in the background; the pages beside the current one wait a little. */
	void schedulePreviewLoad(int page, ArrayList items, int width, int height) {
		PageLoadData data = new PageLoadData(page, items, width, height,
				new LoadDelayTask(this, page == currentPage ? 0 : PREVIEW_LOAD_DELAY), new RemoveLoadTask(this),
				previewGenerator);
		PageLoadTask task = new PageLoadTask(page);
		runningTasks.add(task);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
	}

	void hideScrollingIndicator(boolean immediately) {
		showIndicator = false;
		invalidate();
	}

	void flashScrollingIndicator(boolean animated) {
		showIndicator = indicatorEnabled;
		invalidate();
	}

	void stopScrollingIndicator() {
		hideScrollingIndicator(true);
	}

	/** The drawer begins to open or close: an opening drawer loads only its current page meanwhile. */
	void show(Launcher launcher, boolean animated, boolean toWorkspace) {
		loadingDeferred = animated && !toWorkspace;
	}

	/** The drawer's transition ended: the waiting loads go. */
	void hide(Launcher launcher, boolean animated, boolean toWorkspace) {
		loadingDeferred = false;
		ArrayList<Runnable> loads = new ArrayList<Runnable>(deferredLoads);
		deferredLoads.clear();
		for (Runnable load : loads) {
			load.run();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof AppInfo) {
			AppInfo app = (AppInfo) v.getTag();
			recentApps.addRecent(app.getComponentString(), cellCountX * cellCountY);
			app.launchCount++;
			launcher.startActivitySafely(app.intent);
			if (launcher.settings.prefs.isAutoCloseDrawerAfterAppLaunch()) {
				launcher.showWorkspace(false);
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		DragController dragController = launcher.getDragController();
		if (dragController.isDragging() || v.getWidth() <= 0 || v.getHeight() <= 0) {
			return false;
		}
		Bitmap picture = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(picture));
		Object tag = v.getTag();
		if (tag instanceof AppInfo) {
			dragController.startDrag(v, picture, tag, 1, 1);
		} else if (tag instanceof AppWidgetProviderInfo) {
			pendingProvider = (AppWidgetProviderInfo) tag;
			int[] spans = getWidgetSpans(pendingProvider);
			pendingWidgetId = launcher.getAppWidgetHost().allocateAppWidgetId();
			PendingWidgetInfo item = new PendingWidgetInfo(pendingWidgetId);
			item.spanX = spans[0];
			item.spanY = spans[1];
			// A widget that may be bound has its host view made while it is dragged.
			if (WidgetLayoutHelper.bindWidgetIfAllowed(getContext(), pendingWidgetId, pendingProvider.provider, null)) {
				widgetCreateState = 1;
				post(new AddWidgetViewRunnable(this, pendingProvider, item));
			}
			dragController.startDrag(v, picture, item, spans[0], spans[1]);
		} else {
			return false;
		}
		pressedView = v;
		post(new CheckDragRunnable(this));
		return true;
	}

	void resetPressedState() {
		if (pressedView != null) {
			pressedView.setPressed(false);
			pressedView = null;
		}
	}
}
