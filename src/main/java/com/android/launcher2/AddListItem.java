package com.android.launcher2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * A row of the Add dialog: its label, icon and the tag that AddItemDialogListener acts on.
 */
final class AddListItem {
	final CharSequence text;
	final Drawable image;
	final int actionTag;

	AddListItem(Resources res, int textResourceId, int imageResourceId, int actionTag) {
		text = res.getString(textResourceId);
		image = imageResourceId != 0 ? res.getDrawable(imageResourceId, null) : null;
		this.actionTag = actionTag;
	}
}
