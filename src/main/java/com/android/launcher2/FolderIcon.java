package com.android.launcher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldaria.hololauncher.LauncherUtils;
import com.aldaria.hololauncher.hd.R;

import java.io.File;

/**
 * A folder on the desktop or the dock: its preview (the custom icon, or the first icons on the
 * folder background) and its title.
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

	/**
	 * The label and the icon's size follow the settings of the desktop or the dock. The preview
	 * stands on the folder background of the settings (0 dark, 1 light, 2 none, 3 the picture
	 * chosen in the settings) as a stack (folder_preview 0) or a grid (1) of the first icons.
	 */
	void update(IconCache iconCache) {
		Launcher launcher = (Launcher) getContext();
		int shown = launcher.applyLook(label, info.title, info.container);
		preview.getLayoutParams().width = shown;
		preview.getLayoutParams().height = shown;
		Bitmap custom = info.getIcon();
		if (custom != null) {
			preview.setImageBitmap(custom);
			return;
		}
		int size = IconUtils.getIconSize(getContext());
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int backgroundType = launcher.settings.folderBackground; // folder_background
		Drawable background = null;
		if (backgroundType == 3) {
			Bitmap picture = LauncherUtils.loadBitmap(launcher, Uri.fromFile(new File(launcher.getFilesDir(),
					"images/custom_folder_bg.png")));
			background = picture != null ? new BitmapDrawable(getResources(), picture) : null;
		} else if (backgroundType != 2) {
			background = getResources().getDrawable(backgroundType == 1 ? R.drawable.folder_background_light
					: R.drawable.folder_background, null);
		}
		if (background != null) {
			background.setBounds(0, 0, size, size);
			background.draw(canvas);
		}
		int half = size / 2;
		int pad = size / 10;
		if (launcher.settings.folderPreview == 0) { // folder_preview: stack
			// The first icon in front, the next ones up and to the left behind it.
			int n = Math.min(3, info.contents.size());
			int icon = size * 3 / 5;
			for (int i = n - 1; i >= 0; i--) {
				int offset = (size - icon) / 2 + (n - 1 - 2 * i) * pad / 2;
				canvas.drawBitmap(info.contents.get(i).getIcon(iconCache), null,
						new Rect(offset, offset, offset + icon, offset + icon), null);
			}
		} else {
			for (int i = 0; i < Math.min(4, info.contents.size()); i++) {
				int left = (i % 2) * half;
				int top = (i / 2) * half;
				canvas.drawBitmap(info.contents.get(i).getIcon(iconCache), null,
						new Rect(left + pad, top + pad, left + half - pad / 2, top + half - pad / 2), null);
			}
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
