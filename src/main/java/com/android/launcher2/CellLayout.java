package com.android.launcher2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.aldaria.hololauncher.hd.R;

import java.util.ArrayList;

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
	/** Where a dragged item will land: its outline, drawn over the cells of dropArea. */
	private Bitmap dropOutline;
	private final Rect dropArea = new Rect();
	private boolean dropResize;
	private Point dropOffset;
	private Rect dropRegion;
	private final Rect outlineRect = new Rect();
	/** While an item is dragged over the screen, the corners of its cells are marked with crosshairs. */
	boolean crosshairs;
	private final Paint crosshairPaint = new Paint();

	public CellLayout(Context context, int countX, int countY) {
		super(context);
		container = new ItemContainer(context);
		addView(container);
		crosshairPaint.setColor(context.getColor(R.color.crosshairs));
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

	/**
	 * Makes room for a dragged item of spanX by spanY at targetCell (the nearest area to the pixel
	 * point): the items in its way move to the nearest free cells, from where they stood. If they
	 * can't, the minimum span is tried. Returns the cell the item gets and writes its span to
	 * resultSpan; {-1, -1} when there is no room, with the items back in place. Mode 0 is the live
	 * reorder while the item is dragged over; revertReorder undoes it until the drop saves it.
	 */
	int[] performReorder(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX, int spanY, View dragView,
			int[] targetCell, int[] resultSpan, int mode) {
		if (targetCell == null || targetCell[0] < 0) {
			targetCell = Workspace.findNearestArea(pixelX, pixelY, spanX, spanY, this, null);
		}
		revertReorder();
		resultSpan[0] = spanX;
		resultSpan[1] = spanY;
		if (pushItemsAside(targetCell[0], targetCell[1], spanX, spanY, dragView)) {
			return new int[] { targetCell[0], targetCell[1] };
		}
		if ((minSpanX < spanX || minSpanY < spanY)
				&& pushItemsAside(targetCell[0], targetCell[1], minSpanX, minSpanY, dragView)) {
			resultSpan[0] = minSpanX;
			resultSpan[1] = minSpanY;
			return new int[] { targetCell[0], targetCell[1] };
		}
		return new int[] { -1, -1 };
	}

	private boolean pushItemsAside(int cellX, int cellY, int spanX, int spanY, View dragView) {
		if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
			return false;
		}
		boolean[][] taken = new boolean[countX][countY];
		markArea(taken, cellX, cellY, spanX, spanY);
		ArrayList<LayoutParams> inTheWay = new ArrayList<LayoutParams>();
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			if (child == dragView || child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (lp.cellX < cellX + spanX && cellX < lp.cellX + lp.spanX && lp.cellY < cellY + spanY
					&& cellY < lp.cellY + lp.spanY) {
				inTheWay.add(lp);
			} else {
				markArea(taken, lp.cellX, lp.cellY, lp.spanX, lp.spanY);
			}
		}
		int[][] places = new int[inTheWay.size()][];
		for (int i = 0; i < places.length; i++) {
			LayoutParams lp = inTheWay.get(i);
			places[i] = nearestFreeArea(taken, lp.cellX, lp.cellY, lp.spanX, lp.spanY);
			if (places[i] == null) {
				return false;
			}
			markArea(taken, places[i][0], places[i][1], lp.spanX, lp.spanY);
		}
		for (int i = 0; i < places.length; i++) {
			inTheWay.get(i).cellX = places[i][0];
			inTheWay.get(i).cellY = places[i][1];
		}
		refreshLayout();
		return true;
	}

	private int[] nearestFreeArea(boolean[][] taken, int fromX, int fromY, int spanX, int spanY) {
		int[] best = null;
		int bestDistance = Integer.MAX_VALUE;
		for (int y = 0; y + spanY <= countY; y++) {
			for (int x = 0; x + spanX <= countX; x++) {
				int distance = (x - fromX) * (x - fromX) + (y - fromY) * (y - fromY);
				if (distance < bestDistance && isFree(taken, x, y, spanX, spanY)) {
					best = new int[] { x, y };
					bestDistance = distance;
				}
			}
		}
		return best;
	}

	private static boolean isFree(boolean[][] taken, int cellX, int cellY, int spanX, int spanY) {
		for (int x = cellX; x < cellX + spanX; x++) {
			for (int y = cellY; y < cellY + spanY; y++) {
				if (taken[x][y]) {
					return false;
				}
			}
		}
		return true;
	}

	private void markArea(boolean[][] taken, int cellX, int cellY, int spanX, int spanY) {
		for (int x = Math.max(0, cellX); x < cellX + spanX && x < countX; x++) {
			for (int y = Math.max(0, cellY); y < cellY + spanY && y < countY; y++) {
				taken[x][y] = true;
			}
		}
	}

	/** Puts the items moved by performReorder back in the cells they are saved in. */
	void revertReorder() {
		boolean moved = false;
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			if (child.getTag() instanceof ItemInfo) {
				ItemInfo info = (ItemInfo) child.getTag();
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				if (lp.cellX != info.cellX || lp.cellY != info.cellY) {
					lp.cellX = info.cellX;
					lp.cellY = info.cellY;
					moved = true;
				}
			}
		}
		if (moved) {
			refreshLayout();
		}
	}

	/**
	 * Shows where a dragged item will land: its outline over the cells of the area, centred and
	 * moved by the drop offset, or stretched over the area when its span was resized.
	 */
	void showDropLocation(View dragView, Bitmap outline, int pixelX, int pixelY, int cellX, int cellY, int spanX,
			int spanY, boolean resize, Point dropOffset, Rect dropRegion) {
		dropOutline = outline;
		int left = getPaddingLeft() + cellX * cellWidth;
		int top = getPaddingTop() + cellY * cellHeight;
		dropArea.set(left, top, left + spanX * cellWidth, top + spanY * cellHeight);
		dropResize = resize;
		this.dropOffset = dropOffset;
		this.dropRegion = dropRegion;
		invalidate();
	}

	void clearDropLocation() {
		dropOutline = null;
		invalidate();
	}

	void setCrosshairsVisible(boolean visible) {
		crosshairs = visible;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (crosshairs) {
			float arm = 4 * getResources().getDisplayMetrics().density;
			for (int x = 0; x <= countX; x++) {
				for (int y = 0; y <= countY; y++) {
					float cx = getPaddingLeft() + x * cellWidth;
					float cy = getPaddingTop() + y * cellHeight;
					canvas.drawLine(cx - arm, cy, cx + arm, cy, crosshairPaint);
					canvas.drawLine(cx, cy - arm, cx, cy + arm, crosshairPaint);
				}
			}
		}
		super.dispatchDraw(canvas);
		if (dropOutline != null) {
			if (dropResize) {
				outlineRect.set(dropArea);
			} else {
				int left = dropArea.centerX() - dropRegion.width() / 2 + dropOffset.x;
				int top = dropArea.centerY() - dropRegion.height() / 2 + dropOffset.y;
				outlineRect.set(left, top, left + dropRegion.width(), top + dropRegion.height());
			}
			canvas.drawBitmap(dropOutline, dropRegion, outlineRect, null);
		}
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
