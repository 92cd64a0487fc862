package com.android.launcher2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

	/** The Move action: a frame over the item that moves it to free cells of its layout. */
	void addMoveFrame(View item, CellLayout layout) {
		addView(new MoveFrame(launcher, item, layout));
	}

	/** The Move action of a folder: the frame goes over the folder's icon. */
	void addInfoMoveFrame(FolderInfo info, CellLayout layout) {
		ViewGroup items = layout.getItemContainer();
		for (int i = 0; i < items.getChildCount(); i++) {
			if (items.getChildAt(i).getTag() == info) {
				addMoveFrame(items.getChildAt(i), layout);
				return;
			}
		}
	}
}
