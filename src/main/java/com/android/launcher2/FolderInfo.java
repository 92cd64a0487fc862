package com.android.launcher2;

import android.content.ContentValues;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A folder: its title, an optional custom icon and the shortcuts inside it.
 */
public class FolderInfo extends ItemInfo {

	public CharSequence title;
	public final ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();
	Bitmap customIcon;

	public FolderInfo() {
		itemType = TYPE_FOLDER;
	}

	public Bitmap getIcon() {
		return customIcon;
	}

	public void add(ShortcutInfo item) {
		contents.add(item);
	}

	public void remove(ShortcutInfo item) {
		contents.remove(item);
	}

	@Override
	void onAddToDatabase(ContentValues values) {
		super.onAddToDatabase(values);
		values.put("title", title != null ? title.toString() : null);
		if (customIcon != null) {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			customIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
			values.put("icon", out.toByteArray());
		} else {
			values.putNull("icon");
		}
	}
}
