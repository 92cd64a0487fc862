package com.android.launcher2;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * An app or shortcut icon of the desktop, the dock or a folder.
 */
public class ShortcutInfo extends ItemInfo {

	public CharSequence title;
	public Intent intent;
	/** The icon the item was given (edited or delivered with a shortcut); null shows the app's own. */
	Bitmap customIcon;

	public ShortcutInfo() {
		itemType = TYPE_SHORTCUT;
	}

	public Bitmap getIcon(IconCache iconCache) {
		return customIcon != null ? customIcon : iconCache.getIcon(intent);
	}

	@Override
	void onAddToDatabase(ContentValues values) {
		super.onAddToDatabase(values);
		values.put("title", title != null ? title.toString() : null);
		values.put("intent", intent != null ? intent.toUri(0) : null);
		if (customIcon != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			customIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
			values.put("icon", out.toByteArray());
		} else {
			values.putNull("icon");
		}
	}
}
