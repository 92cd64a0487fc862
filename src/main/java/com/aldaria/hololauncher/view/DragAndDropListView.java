package com.aldaria.hololauncher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows are reordered by dragging: a long press lifts a row, whose image then follows
 * the finger. The drag listener hears (from, to) as the row takes a place, first its own,
 * then each row it crosses; on the drop the drop listener hears (where it started, where it
 * ended).
 */
public class DragAndDropListView extends ListView implements AdapterView.OnItemLongClickListener {
	private DragListener dragListener;
	private DropListener dropListener;
	/** The dragged row's first position; -1 while nothing is dragged. */
	private int startIndex = -1;
	private int currentIndex;
	private Bitmap dragImage;
	private int touchY;
	private int touchOffset;

	public DragAndDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
	}

	public void setDragListener(DragListener listener) {
		dragListener = listener;
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		dragImage = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(dragImage));
		touchOffset = touchY - view.getTop();
		startIndex = position;
		currentIndex = position;
		if (dragListener != null) {
			dragListener.onDrag(position, position);
		}
		invalidate();
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		touchY = (int) ev.getY();
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		touchY = (int) ev.getY();
		if (startIndex < 0) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition(getWidth() / 2, touchY);
			if (position != INVALID_POSITION && position != currentIndex) {
				if (dragListener != null) {
					dragListener.onDrag(currentIndex, position);
				}
				currentIndex = position;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int from = startIndex;
			startIndex = -1;
			dragImage = null;
			if (dropListener != null) {
				dropListener.onDrop(from, currentIndex);
			}
			invalidate();
			break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragImage != null) {
			canvas.drawBitmap(dragImage, 0, touchY - touchOffset, null);
		}
	}
}
