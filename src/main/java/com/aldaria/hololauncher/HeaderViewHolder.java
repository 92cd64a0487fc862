/*
 * Caches a header row's child views for HeaderListAdapter; separator rows fill only title.
 */
package com.aldaria.hololauncher;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

final class HeaderViewHolder {
	ImageView icon;
	TextView summary;
	FrameLayout ribbon;
	TextView title;

	private HeaderViewHolder() { }

	HeaderViewHolder(byte ignored) {
		this();
	}
}
