package com.android.launcher2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldaria.hololauncher.hd.R;

/**
 * The screen previews: every desktop screen as a thumbnail in a grid over the desktop. The
 * thumbnails grow out of the screens into their places; a tap goes to that screen.
 */
final class PageContainer extends ViewGroup implements View.OnClickListener {
	private final Launcher launcher;
	/** 0: the thumbnails cover the screen, 1: they stand in their grid. */
	private float progress = 1f;

	PageContainer(Launcher launcher) {
		super(launcher);
		this.launcher = launcher;
		setBackgroundColor(getResources().getColor(R.color.page_container_background, null));
		setClickable(true);
		setOnClickListener(this);
		post(new ScreenViewUpdateRunnable(this));
	}

	/** Builds one thumbnail per screen, then grows them into place when animate is set. */
	void updatePages(boolean animate) {
		removeAllViews();
		Workspace workspace = launcher.workspace;
		int columns = getColumns(workspace.getChildCount());
		int width = Math.max(1, getWidth() / columns);
		int height = Math.max(1, getHeight() / ((workspace.getChildCount() + columns - 1) / columns));
		for (int i = 0; i < workspace.getChildCount(); i++) {
			ImageView page = new ImageView(getContext());
			page.setScaleType(ImageView.ScaleType.FIT_CENTER);
			page.setImageBitmap(ScreenAdapter.createThumbnail(workspace.getScreen(i), width, height));
			page.setBackgroundResource(i == workspace.getCurrentPage() ? R.drawable.screen_thumbnail_frame : 0);
			page.setTag(i);
			page.setOnClickListener(this);
			addView(page);
		}
		if (animate) {
			ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
			animator.addUpdateListener(new AnimationUpdateListener(this));
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					progress = (Float) animation.getAnimatedValue();
				}
			});
			animator.setDuration(250).start();
		}
	}

	private static int getColumns(int count) {
		return (int) Math.ceil(Math.sqrt(count));
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof Integer) {
			launcher.workspace.snapToPage((Integer) tag);
		}
		launcher.closePreviews();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		int columns = getColumns(count);
		int rows = (count + columns - 1) / columns;
		int cellWidth = (r - l) / columns;
		int cellHeight = (b - t) / rows;
		int gap = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			View page = getChildAt(i);
			int left = (i % columns) * cellWidth + gap;
			int top = (i / columns) * cellHeight + gap;
			int right = left + cellWidth - 2 * gap;
			int bottom = top + cellHeight - 2 * gap;
			// From the whole screen to the cell as progress runs from 0 to 1.
			left = (int) (left * progress);
			top = (int) (top * progress);
			right = (int) (right * progress + (r - l) * (1 - progress));
			bottom = (int) (bottom * progress + (b - t) * (1 - progress));
			page.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
			page.layout(left, top, right, bottom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}
}
