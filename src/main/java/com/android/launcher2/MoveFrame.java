package com.android.launcher2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.aldaria.hololauncher.hd.R;

/**
 * The frame of the Move action: it stands over an item's cells and follows the finger cell by
 * cell; on release the item moves to the framed cells when they are free. A touch that doesn't
 * move, or one outside the frame, ends the move.
 */
final class MoveFrame extends View {
	private final Launcher launcher;
	private final View item;
	private final CellLayout layout;
	private final CellLayout.LayoutParams lp;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect frame = new Rect();
	private int cellX;
	private int cellY;
	private float downX;
	private float downY;
	private boolean dragging;

	MoveFrame(Launcher launcher, View item, CellLayout layout) {
		super(launcher);
		this.launcher = launcher;
		this.item = item;
		this.layout = layout;
		lp = (CellLayout.LayoutParams) item.getLayoutParams();
		cellX = lp.cellX;
		cellY = lp.cellY;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		paint.setColor(launcher.accentColor(R.color.move_frame));
	}

	/** The frame around the cells at cellX, cellY, in this view's coordinates. */
	private void updateFrame() {
		int[] origin = new int[2];
		int[] own = new int[2];
		layout.getItemContainer().getLocationInWindow(origin);
		getLocationInWindow(own);
		int left = origin[0] - own[0] + cellX * layout.cellWidth;
		int top = origin[1] - own[1] + cellY * layout.cellHeight;
		frame.set(left, top, left + lp.spanX * layout.cellWidth, top + lp.spanY * layout.cellHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		updateFrame();
		canvas.drawRect(frame, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			updateFrame();
			dragging = frame.contains((int) ev.getX(), (int) ev.getY());
			downX = ev.getX();
			downY = ev.getY();
			if (!dragging) {
				finish();
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				int w = Math.max(1, layout.cellWidth);
				int h = Math.max(1, layout.cellHeight);
				cellX = clamp(lp.cellX + Math.round((ev.getX() - downX) / w), layout.countX - lp.spanX);
				cellY = clamp(lp.cellY + Math.round((ev.getY() - downY) / h), layout.countY - lp.spanY);
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging && isFree(cellX, cellY)) {
				lp.cellX = cellX;
				lp.cellY = cellY;
				ItemInfo info = (ItemInfo) item.getTag();
				LauncherModel.moveItemInDatabase(launcher, info, info.container, info.screen, cellX, cellY);
				layout.refreshLayout();
			}
			finish();
			return true;
		}
		return true;
	}

	private static int clamp(int value, int max) {
		return Math.max(0, Math.min(value, max));
	}

	/** Free cells, or cells the item itself stands on. */
	private boolean isFree(int x, int y) {
		for (int i = x; i < x + lp.spanX; i++) {
			for (int j = y; j < y + lp.spanY; j++) {
				if (layout.isOccupied(i, j) && layout.getChildAt(i, j) != item) {
					return false;
				}
			}
		}
		return true;
	}

	private void finish() {
		((DragLayer) getParent()).removeView(this);
	}
}
