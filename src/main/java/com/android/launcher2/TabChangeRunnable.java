/*
 * Cross-fades the drawer between tabs. If the pages have no size yet, they can't be drawn, so it
 * just ends the tab change and reloads the current page. Otherwise it draws the visible page into
 * a bitmap before onTabChangeEnd runs and lays that picture over the pages in the host's animation
 * buffer. The picture then fades out while the pages fade in from alpha 0, and the end action
 * clears the buffer, recycles the bitmap and reloads the current page.
 */
package com.android.launcher2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Changes the drawer's tab: a picture of the old tab's page fades out over the new tab's pages
 * as they fade in.
 */
final class TabChangeRunnable implements Runnable {
	final AppsCustomizeTabHost host;
	private final String tag;
	private final int duration;

	TabChangeRunnable(AppsCustomizeTabHost host, String tag, int duration) {
		this.host = host;
		this.tag = tag;
		this.duration = duration;
	}

	@Override
	public void run() {
		final AppsCustomizePagedView pages = host.pagedView;
		if (pages.getWidth() <= 0 || pages.getHeight() <= 0) {
			AppsCustomizeTabHost.onTabChangeEnd(host, tag);
			AppsCustomizeTabHost.reloadCurrentPage(host);
			return;
		}
		AppsCustomizeTabHost.onTabChangeStart(host);
		final Bitmap picture = Bitmap.createBitmap(pages.getWidth(), pages.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		// draw() paints at scroll coordinates, so shifting by the scroll puts the visible page at
		// the bitmap's origin: with scrollX 1080, the second 1080-pixel page lands at x 0.
		canvas.translate(-pages.getScrollX(), -pages.getScrollY());
		pages.draw(canvas);

		final FrameLayout buffer = host.getAnimationBuffer();
		Rect place = new Rect();
		host.offsetDescendantRectToMyCoords(pages, place);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(pages.getWidth(), pages.getHeight());
		lp.leftMargin = place.left + pages.getScrollX();
		lp.topMargin = place.top + pages.getScrollY();
		ImageView oldPage = new ImageView(host.getContext());
		oldPage.setImageBitmap(picture);
		buffer.addView(oldPage, lp);
		buffer.setVisibility(View.VISIBLE);

		AppsCustomizeTabHost.onTabChangeEnd(host, tag);
		pages.setAlpha(0f);
		oldPage.animate().alpha(0f).setDuration(duration);
		pages.animate().alpha(1f).setDuration(duration).withEndAction(new Runnable() {
			@Override
			public void run() {
				buffer.removeAllViews();
				buffer.setVisibility(View.GONE);
				picture.recycle();
				AppsCustomizeTabHost.reloadCurrentPage(host);
			}
		});
	}
}
