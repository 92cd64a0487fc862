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
		// A drag takes the touches from whatever started it.
		if (launcher.dragController != null && launcher.dragController.isDragging()) {
			return true;
		}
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

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (launcher.dragController != null && launcher.dragController.isDragging()) {
			return launcher.dragController.onTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).customPosition) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
			}
		}
	}

	/** A child placed at x, y of the layer (when customPosition) rather than by gravity. */
	public static class LayoutParams extends FrameLayout.LayoutParams {
		public int x;
		public int y;
		public boolean customPosition;

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
