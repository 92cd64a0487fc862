package com.android.launcher2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The launcher's root: it holds the desktop, the dock and what opens over them, and closes an
 * open folder when a touch falls outside it.
 */
public class DragLayer extends FrameLayout {

	final Launcher launcher;
	private final Rect hitRect = new Rect();

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		launcher = (Launcher) context;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Folder folder = launcher.openFolder;
		if (folder != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			folder.getHitRect(hitRect);
			if (!hitRect.contains((int) ev.getX(), (int) ev.getY())) {
				launcher.closeFolder(folder, true);
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
