package com.android.launcher2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.aldaria.hololauncher.hd.R;

/**
 * One grid of cells: a desktop screen, a dock page or a folder's contents. The items stand in an
 * inner container, which lays them out by their cells.
 */
public class CellLayout extends ViewGroup {

	int countX;
	int countY;
	int cellWidth;
	int cellHeight;
	boolean[][] occupied;
	final ItemContainer container;

	public CellLayout(Context context, int countX, int countY) {
		super(context);
		container = new ItemContainer(context);
		addView(container);
		setGridSize(countX, countY);
	}

	void setGridSize(int x, int y) {
		countX = x;
		countY = y;
		occupied = new boolean[x][y];
		refreshLayout();
	}

	/** Lays out at the grid and rebuilds the occupied cells from the items. */
	public void refreshLayout() {
		for (boolean[] column : occupied) {
			java.util.Arrays.fill(column, false);
		}
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			if (child.getVisibility() != GONE) {
				markCells((LayoutParams) child.getLayoutParams(), true);
			}
		}
		requestLayout();
		container.requestLayout();
	}

	private void markCells(LayoutParams lp, boolean value) {
		for (int x = lp.cellX; x < lp.cellX + lp.spanX && x < countX; x++) {
			for (int y = lp.cellY; y < lp.cellY + lp.spanY && y < countY; y++) {
				if (x >= 0 && y >= 0) {
					occupied[x][y] = value;
				}
			}
		}
	}

	boolean isOccupied(int x, int y) {
		return occupied[x][y];
	}

	/** The first free area of the span, row by row; false when the grid has none. */
	boolean findCellForSpan(int[] cell, int spanX, int spanY) {
		for (int y = 0; y + spanY <= countY; y++) {
			for (int x = 0; x + spanX <= countX; x++) {
				if (isAreaFree(x, y, spanX, spanY)) {
					cell[0] = x;
					cell[1] = y;
					return true;
				}
			}
		}
		return false;
	}

	boolean isAreaFree(int cellX, int cellY, int spanX, int spanY) {
		if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
			return false;
		}
		for (int x = cellX; x < cellX + spanX; x++) {
			for (int y = cellY; y < cellY + spanY; y++) {
				if (occupied[x][y]) {
					return false;
				}
			}
		}
		return true;
	}

	/** Puts the view in the cells of its item; false when they are taken or off the grid. */
	boolean addItem(View view, int cellX, int cellY, int spanX, int spanY) {
		if (!isAreaFree(cellX, cellY, spanX, spanY)) {
			return false;
		}
		LayoutParams lp = new LayoutParams(cellX, cellY, spanX, spanY);
		container.addView(view, lp);
		markCells(lp, true);
		return true;
	}

	@Override
	public void removeView(View view) {
		// Items stand in the inner container.
		if (view.getParent() == container) {
			markCells((LayoutParams) view.getLayoutParams(), false);
			container.removeView(view);
		} else {
			super.removeView(view);
		}
	}

	public ViewGroup getItemContainer() {
		return container;
	}

	View getChildAt(int cellX, int cellY) {
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (cellX >= lp.cellX && cellX < lp.cellX + lp.spanX && cellY >= lp.cellY && cellY < lp.cellY + lp.spanY) {
				return child;
			}
		}
		return null;
	}

	/**
	 * The cell size and gaps of a grid of countX by countY in width by height pixels: out.left is
	 * the cell width, top the cell height, right the width gap and bottom the height gap. Cells
	 * are square in size classes so that widgets can be sized for either orientation.
	 */
	public static void getMetrics(Rect out, Resources res, int width, int height, int countX, int countY,
			int orientation) {
		int gap = res.getDimensionPixelSize(R.dimen.workspace_cell_gap);
		out.set((width - gap * (countX - 1)) / countX, (height - gap * (countY - 1)) / countY, gap, gap);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// In a folder the grid is as tall as its rows of icon cells.
			height = countY * getResources().getDimensionPixelSize(R.dimen.folder_cell_height)
					+ getPaddingTop() + getPaddingBottom();
		}
		cellWidth = (width - getPaddingLeft() - getPaddingRight()) / Math.max(1, countX);
		cellHeight = (height - getPaddingTop() - getPaddingBottom()) / Math.max(1, countY);
		container.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		container.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
	}

	/** The cell of an item in the grid. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int cellX;
		public int cellY;
		public int spanX;
		public int spanY;

		public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
			super(MATCH_PARENT, MATCH_PARENT);
			this.cellX = cellX;
			this.cellY = cellY;
			this.spanX = spanX;
			this.spanY = spanY;
		}
	}

	/** Lays its children out on the cells of the enclosing CellLayout. */
	final class ItemContainer extends ViewGroup {

		ItemContainer(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
				child.measure(MeasureSpec.makeMeasureSpec(lp.spanX * cellWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(lp.spanY * cellHeight, MeasureSpec.EXACTLY));
			}
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
				int left = lp.cellX * cellWidth;
				int top = lp.cellY * cellHeight;
				child.layout(left, top, left + lp.spanX * cellWidth, top + lp.spanY * cellHeight);
			}
		}
	}
}
