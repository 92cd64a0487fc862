package com.android.launcher2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Carries an item from the drawer to the desktop: the drag layer passes it the touches while a
 * drag is under way; the item lands where the finger is lifted.
 */
public final class DragController {
	final Launcher launcher;
	private DragImageView dragView;
	private Object dragInfo;
	private int spanX;
	private int spanY;

	DragController(Launcher launcher) {
		this.launcher = launcher;
	}

	boolean isDragging() {
		return dragView != null;
	}

	/** Starts a drag of the item (an AppInfo or a PendingWidgetInfo) from the view that shows it. */
	void startDrag(View source, Bitmap picture, Object info, int spanX, int spanY) {
		DragLayer layer = launcher.getDragLayer();
		Rect place = new Rect(0, 0, source.getWidth(), source.getHeight());
		layer.offsetDescendantRectToMyCoords(source, place);
		dragInfo = info;
		this.spanX = spanX;
		this.spanY = spanY;
		dragView = new DragImageView(launcher, picture);
		DragLayer.LayoutParams lp = new DragLayer.LayoutParams(picture.getWidth(), picture.getHeight());
		lp.customPosition = true;
		layer.addView(dragView, lp);
		dragView.move(place.centerX(), place.centerY());
		launcher.getWorkspace().onDragStart(picture);
	}

	/** A touch of the drag layer (its coordinates) while dragging. */
	boolean onTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		Workspace workspace = launcher.getWorkspace();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			dragView.move(x, y);
			workspace.onDragOver(x, y, dragView, spanX, spanY);
			break;
		case MotionEvent.ACTION_UP:
			dragView.move(x, y);
			workspace.onDragOver(x, y, dragView, spanX, spanY);
			endDrag(workspace.onDrop(dragInfo, dragView, spanX, spanY));
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag(false);
			break;
		}
		return true;
	}

	private void endDrag(boolean dropped) {
		Object info = dragInfo;
		dragInfo = null;
		launcher.getDragLayer().removeView(dragView);
		dragView = null;
		launcher.getWorkspace().onDragEnd();
		if (!dropped && info instanceof PendingWidgetInfo) {
			launcher.removePendingWidget((PendingWidgetInfo) info);
		}
		// A dropped widget leaves drag mode once it is added (AddWidgetRunnable).
		if (!dropped || !(info instanceof PendingWidgetInfo)) {
			launcher.exitDragMode(true, false);
		}
	}
}
