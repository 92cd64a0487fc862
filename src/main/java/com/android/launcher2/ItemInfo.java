package com.android.launcher2;

import android.content.ContentValues;

/**
 * An item of the desktop, the dock or a folder, as stored in the launcher's database.
 */
public class ItemInfo {

	public static final int TYPE_APPLICATION = 0;
	public static final int TYPE_SHORTCUT = 1;
	public static final int TYPE_FOLDER = 2;
	public static final int TYPE_APPWIDGET = 4;
	public static final int TYPE_CUSTOM_WIDGET = 1001;

	public static final long CONTAINER_DESKTOP = -100L;
	public static final long CONTAINER_DOCK = -101L;

	public long id = -1;
	public int itemType;
	public long container = CONTAINER_DESKTOP;
	public int screen = -1;
	public int cellX = -1;
	public int cellY = -1;
	public int spanX = 1;
	public int spanY = 1;

	void onAddToDatabase(ContentValues values) {
		values.put("itemType", itemType);
		values.put("container", container);
		values.put("screen", screen);
		values.put("cellX", cellX);
		values.put("cellY", cellY);
		values.put("spanX", spanX);
		values.put("spanY", spanY);
	}
}
