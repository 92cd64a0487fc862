package com.android.launcher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldaria.hololauncher.hd.R;

/**
 * A folder on the desktop or the dock: its preview (the custom icon, or the first four icons on
 * the folder background) and its title.
 */
public class FolderIcon extends LinearLayout {

	FolderInfo info;
	private ImageView preview;
	private TextView label;

	static FolderIcon fromInfo(Launcher launcher, FolderInfo info, ViewGroup parent) {
		FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.folder_icon, parent, false);
		icon.info = info;
		icon.setTag(info);
		icon.preview = (ImageView) icon.findViewById(R.id.preview_background);
		icon.label = (TextView) icon.findViewById(R.id.folder_icon_name);
		icon.update(launcher.iconCache);
		return icon;
	}

	public FolderIcon(Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}

	void update(LauncherModel2 iconCache) {
		label.setText(info.title);
		Bitmap custom = info.getIcon();
		if (custom != null) {
			preview.setImageBitmap(custom);
			return;
		}
		int size = IconUtils.getIconSize(getContext());
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Drawable background = getResources().getDrawable(R.drawable.folder_background, null);
		background.setBounds(0, 0, size, size);
		background.draw(canvas);
		int half = size / 2;
		int pad = size / 10;
		for (int i = 0; i < Math.min(4, info.contents.size()); i++) {
			int left = (i % 2) * half;
			int top = (i / 2) * half;
			canvas.drawBitmap(info.contents.get(i).getIcon(iconCache), null,
					new Rect(left + pad, top + pad, left + half - pad / 2, top + half - pad / 2), null);
		}
		preview.setImageBitmap(bitmap);
	}

	public int getItemCount() {
		return info.contents.size();
	}

	public ImageView getPreviewIcon() {
		return preview;
	}
}
