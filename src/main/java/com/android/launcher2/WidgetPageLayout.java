/*
 * Lays its children out as a grid of equal cells filled row by row. onMeasure takes the full size
 * it is given and measures every child to exactly one cell. onLayout places the children and then
 * runs the listener set by setOnLayoutListener.
 */
package com.android.launcher2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of widgets in the drawer, in rows of cells; once laid out it runs its layout listener,
 * which loads the previews at the size the cells came to.
 */
final class WidgetPageLayout extends ViewGroup {
	final int countX;
	final int countY;
	private Runnable onLayoutListener;

	WidgetPageLayout(Context context, int countX, int countY) {
		super(context);
		this.countX = countX;
		this.countY = countY;
	}

	void setOnLayoutListener(Runnable listener) {
		onLayoutListener = listener;
	}

	int getCellWidth() {
		// Padding is taken off before dividing and the remainder is dropped: 1080 wide, with 20
		// padding on each side and 4 columns, gives cells 260 wide.
		return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / countX;
	}

	int getCellHeight() {
		return (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / countY;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		int w = MeasureSpec.makeMeasureSpec(getCellWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getCellHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cellWidth = getCellWidth();
		int cellHeight = getCellHeight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i goes to column i % countX and row i / countX; with 4 columns, child 5 sits
			// at column 1, row 1.
			int left = getPaddingLeft() + (i % countX) * cellWidth;
			int top = getPaddingTop() + (i / countX) * cellHeight;
			child.layout(left, top, left + cellWidth, top + cellHeight);
		}
		if (onLayoutListener != null && cellWidth > 0) {
			onLayoutListener.run();
		}
	}
}
