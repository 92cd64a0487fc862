/*
 * Keeps desktop, dock and folder items in one SQLite table through a single lazily opened helper,
 * and supplies the comparators used to order drawer apps. Each write method fills a row from the
 * item with onAddToDatabase, writes it, then notifies CONTENT_URI. loadItems rebuilds typed items
 * from every row and attaches folder contents only once the cursor is closed. After closeDatabase,
 * the next getDatabase call opens the file again.
 */
package com.android.launcher2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The launcher's database of desktop, dock and folder items, and the orders of the drawer.
 */
public class LauncherModel {

	public static final String DATABASE_NAME = "launcher.db";
	static final String TABLE_FAVORITES = "favorites";
	/** Watched by WorkspaceChangeObserver; every change of the database is notified on it. */
	public static final Uri CONTENT_URI = Uri.parse("content://com.aldaria.hololauncher.hd.settings/favorites");

	/**
	 * Shared by all callers in the process; 4 by 4 until setCellCounts is called.
	 */
	private static int cellCountX = 4;
	private static int cellCountY = 4;

	/**
	 * Taken for the default locale when the class loads, so labels sort by that locale's rules
	 * rather than by character codes.
	 */
	private static final Collator collator = Collator.getInstance();

	/** Sort order 1: the newest installed first. */
	public static final Comparator<AppInfo> byInstallTime = new Comparator<AppInfo>() {
		@Override
		public int compare(AppInfo a, AppInfo b) {
			// Comparing b to a reverses the order, so a time of 200 sorts before 100; Long.compare
			// avoids the overflow a subtraction could cause.
			return Long.compare(b.firstInstallTime, a.firstInstallTime);
		}
	};

	/** Sort order 2: the last updated first. */
	public static final Comparator<AppInfo> byUpdateTime = new Comparator<AppInfo>() {
		@Override
		public int compare(AppInfo a, AppInfo b) {
			return Long.compare(b.lastUpdateTime, a.lastUpdateTime);
		}
	};

	/** Sort order 3 and the favourites: the most launched first, then by label. */
	public static final Comparator<AppInfo> byLaunchCount = new Comparator<AppInfo>() {
		@Override
		public int compare(AppInfo a, AppInfo b) {
			// With equal counts, say 5 launches each, the label decides, A before Z.
			int byLaunches = Integer.compare(b.launchCount, a.launchCount);
			return byLaunches != 0 ? byLaunches : collator.compare(a.title.toString(), b.title.toString());
		}
	};

	private static final Comparator<AppInfo> byLabel = new Comparator<AppInfo>() {
		@Override
		public int compare(AppInfo a, AppInfo b) {
			return collator.compare(a.title.toString(), b.title.toString());
		}
	};

	/** The default order: by label, A to Z. */
	public static Comparator<AppInfo> getLabelComparator() {
		return byLabel;
	}

	public static int getCellCountX() {
		return cellCountX;
	}

	public static int getCellCountY() {
		return cellCountY;
	}

	static void setCellCounts(int x, int y) {
		cellCountX = x;
		cellCountY = y;
	}

	static final class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// Version 1 with an empty onUpgrade, so no migration ever runs on an existing file.
			super(context, DATABASE_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// appWidgetId defaults to -1, so rows written for shortcuts and folders read back as
			// -1.
			db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
					+ " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER,"
					+ " spanY INTEGER, itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1, icon BLOB)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static DatabaseHelper helper;

	/**
	 * Synchronized so two threads can't build two helpers; the application context keeps the
	 * static helper from holding the caller's activity alive.
	 */
	static synchronized SQLiteDatabase getDatabase(Context context) {
		if (helper == null) {
			helper = new DatabaseHelper(context.getApplicationContext());
		}
		// The first call creates the file and runs onCreate if it is missing.
		return helper.getWritableDatabase();
	}

	/** Closes the database, so that its file can be replaced (a restore). */
	public static synchronized void closeDatabase() {
		if (helper != null) {
			helper.close();
			// Clearing the helper makes the next getDatabase call build a new one and open
			// whatever file is then in place.
			helper = null;
		}
	}

	private static void notifyChange(Context context) {
		context.getContentResolver().notifyChange(CONTENT_URI, null);
	}

	public static void addItemToDatabase(Context context, ItemInfo item, long container, int screen,
			int cellX, int cellY) {
		item.container = container;
		item.screen = screen;
		item.cellX = cellX;
		item.cellY = cellY;
		ContentValues values = new ContentValues();
		item.onAddToDatabase(values);
		if (item instanceof PendingWidgetInfo) {
			// The widget id column is filled only for pending widgets; other items get the column
			// default.
			values.put("appWidgetId", ((PendingWidgetInfo) item).appWidgetId);
		}
		// insert returns the new row id, or -1 if the insert fails, and the item keeps that value
		// as its id.
		item.id = getDatabase(context).insert(TABLE_FAVORITES, null, values);
		notifyChange(context);
	}

	public static void updateItemInDatabase(Context context, ItemInfo item) {
		ContentValues values = new ContentValues();
		item.onAddToDatabase(values);
		// Matches by id only; an item whose id has no row updates nothing and raises no error.
		getDatabase(context).update(TABLE_FAVORITES, values, "_id=?", new String[] { String.valueOf(item.id) });
		notifyChange(context);
	}

	public static void moveItemInDatabase(Context context, ItemInfo item, long container, int screen,
			int cellX, int cellY) {
		item.container = container;
		item.screen = screen;
		item.cellX = cellX;
		item.cellY = cellY;
		// The position fields are set first because updateItemInDatabase writes whatever the item
		// currently holds.
		updateItemInDatabase(context, item);
	}

	/** Deletes the item, and a folder's contents with it. */
	public static void deleteItemFromDatabase(Context context, ItemInfo item) {
		SQLiteDatabase db = getDatabase(context);
		String id = String.valueOf(item.id);
		db.delete(TABLE_FAVORITES, "_id=?", new String[] { id });
		if (item instanceof FolderInfo) {
			// Removes rows whose container is the folder's id, which are its contents; only one
			// level deep.
			db.delete(TABLE_FAVORITES, "container=?", new String[] { id });
		}
		notifyChange(context);
	}

	/**
	 * Reads every item. Top-level items (desktop and dock) are returned; shortcuts inside a folder
	 * go into that folder's contents. Every item is put into itemCache by id.
	 */
	static ArrayList<ItemInfo> loadItems(Context context, HashMap<Long, ItemInfo> itemCache) {
		ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
		ArrayList<ShortcutInfo> inFolders = new ArrayList<ShortcutInfo>();
		itemCache.clear();
		// Read in _id order, so a folder's row can come after the shortcuts inside it.
		Cursor c = getDatabase(context).query(TABLE_FAVORITES, null, null, null, null, null, "_id");
		try {
			while (c.moveToNext()) {
				int type = c.getInt(c.getColumnIndexOrThrow("itemType"));
				ItemInfo item;
				if (type == ItemInfo.TYPE_FOLDER) {
					FolderInfo folder = new FolderInfo();
					folder.title = c.getString(c.getColumnIndexOrThrow("title"));
					byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
					if (icon != null) {
						// decodeByteArray returns null for bytes it can't decode, leaving
						// customIcon unset.
						folder.customIcon = BitmapFactory.decodeByteArray(icon, 0, icon.length);
					}
					item = folder;
				} else if (type == ItemInfo.TYPE_APPWIDGET || type == ItemInfo.TYPE_CUSTOM_WIDGET) {
					PendingWidgetInfo widget = new PendingWidgetInfo(
							c.getInt(c.getColumnIndexOrThrow("appWidgetId")));
					item = widget;
				} else {
					ShortcutInfo shortcut = new ShortcutInfo();
					shortcut.title = c.getString(c.getColumnIndexOrThrow("title"));
					String uri = c.getString(c.getColumnIndexOrThrow("intent"));
					try {
						shortcut.intent = uri != null ? Intent.parseUri(uri, 0) : null;
					} catch (URISyntaxException e) {
						// A row with an unparsable intent is skipped entirely: it is in neither
						// the cache nor the results. A null intent column is kept as a null
						// intent.
						continue;
					}
					byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
					if (icon != null) {
						shortcut.customIcon = BitmapFactory.decodeByteArray(icon, 0, icon.length);
					}
					item = shortcut;
				}
				item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
				item.itemType = type;
				item.container = c.getLong(c.getColumnIndexOrThrow("container"));
				item.screen = c.getInt(c.getColumnIndexOrThrow("screen"));
				item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
				item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
				item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
				item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
				itemCache.put(item.id, item);
				// A non-negative container is taken as a folder id, but only for shortcuts;
				// widgets and folders always go to the top-level list.
				if (item.container >= 0 && item instanceof ShortcutInfo) {
					inFolders.add((ShortcutInfo) item);
				} else {
					items.add(item);
				}
			}
		} finally {
			c.close();
		}
		// Attached after the loop so that folders read later in _id order are already cached. A
		// shortcut whose container is not a cached folder joins no list but stays in itemCache.
		for (ShortcutInfo shortcut : inFolders) {
			ItemInfo folder = itemCache.get(shortcut.container);
			if (folder instanceof FolderInfo) {
				((FolderInfo) folder).add(shortcut);
			}
		}
		return items;
	}
}
