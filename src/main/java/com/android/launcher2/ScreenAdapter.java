/*
 * Serves the desktop screens to a Gallery as framed ImageViews holding freshly drawn thumbnails.
 * The list is filled from the workspace once, in the constructor. After that, addScreen,
 * removeScreen and swapScreens must be called alongside each change to the workspace to keep
 * positions matching, and each one tells the Gallery to redraw.
 */
package com.android.launcher2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.aldaria.hololauncher.hd.R;

import java.util.ArrayList;

/**
 * The screens of the desktop as thumbnails for the edit screens Gallery, kept in the order of the
 * workspace.
 */
final class ScreenAdapter extends BaseAdapter {
	private final Launcher launcher;
	private final ArrayList<CellLayout> screens = new ArrayList<CellLayout>();
	private final int width;
	private final int height;

	ScreenAdapter(Launcher launcher, Workspace workspace) {
		this.launcher = launcher;
		width = launcher.getResources().getDimensionPixelSize(R.dimen.screen_thumbnail_width);
		height = launcher.getResources().getDimensionPixelSize(R.dimen.screen_thumbnail_height);
		for (int i = 0; i < workspace.getChildCount(); i++) {
			screens.add(workspace.getScreen(i));
		}
	}

	void addScreen(CellLayout screen, int index) {
		screens.add(index, screen);
		notifyDataSetChanged();
	}

	void removeScreen(int index) {
		screens.remove(index);
		notifyDataSetChanged();
	}

	void swapScreens(int a, int b) {
		CellLayout screen = screens.get(a);
		screens.set(a, screens.get(b));
		screens.set(b, screen);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return screens.size();
	}

	@Override
	public Object getItem(int position) {
		return screens.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so after a swap the ids follow positions, not screens.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled ImageView is reused; anything else gets a new one.
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(launcher);
		view.setLayoutParams(new Gallery.LayoutParams(width, height));
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setBackgroundResource(R.drawable.screen_thumbnail_frame);
		// The thumbnail is drawn anew on every call, so it shows the screen as it is now.
		view.setImageBitmap(createThumbnail(screens.get(position), width, height));
		return view;
	}

	/** The screen drawn at the scale that fits it in width by height. */
	static Bitmap createThumbnail(View screen, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// A screen that has not been laid out leaves the bitmap blank.
		if (screen.getWidth() > 0 && screen.getHeight() > 0) {
			Canvas canvas = new Canvas(bitmap);
			float scale = Math.min(width / (float) screen.getWidth(), height / (float) screen.getHeight());
			// Example: a 1080 by 1500 screen in a 200 by 300 thumbnail scales by min(0.185, 0.2) =
			// 0.185, filling the width and leaving about 11 pixels above and below.
			canvas.translate((width - screen.getWidth() * scale) / 2, (height - screen.getHeight() * scale) / 2);
			canvas.scale(scale, scale);
			screen.draw(canvas);
		}
		return bitmap;
	}
}
