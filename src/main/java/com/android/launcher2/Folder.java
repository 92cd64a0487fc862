package com.android.launcher2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldaria.hololauncher.hd.R;

/**
 * An open folder over the desktop: its title and a grid of its shortcuts.
 */
public class Folder extends LinearLayout {

	static final int COLUMNS = 4;

	public FolderInfo info;
	final CellLayout content;

	Folder(Launcher launcher, FolderInfo info) {
		super(launcher);
		this.info = info;
		LayoutInflater.from(launcher).inflate(R.layout.folder, this, true);
		setOrientation(VERTICAL);
		((TextView) findViewById(R.id.folder_name)).setText(info.title);
		int rows = Math.max(1, (info.contents.size() + COLUMNS - 1) / COLUMNS);
		content = new CellLayout(launcher, COLUMNS, rows);
		((ScrollView) findViewById(R.id.folder_content)).addView(content);
		for (int i = 0; i < info.contents.size(); i++) {
			ShortcutInfo item = info.contents.get(i);
			content.addItem(launcher.createShortcut(item, content.getItemContainer()), i % COLUMNS, i / COLUMNS, 1, 1);
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		int margin = getResources().getDimensionPixelSize(R.dimen.folder_margin);
		lp.setMargins(margin, margin, margin, margin);
		setLayoutParams(lp);
	}
}
