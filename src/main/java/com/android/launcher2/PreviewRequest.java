/*
 * Carries one widget preview job: the loader, its key, the widget view to fill, the info to draw
 * from, the page's load data, and the width limit for the view.
 */
package com.android.launcher2;

/**
 * A widget preview waiting for the loader thread.
 */
final class PreviewRequest {
	final WidgetPreviewLoader loader;
	final String key;
	final PagedViewWidget widget;
	final Object info;
	final PageLoadData data;
	final int maxWidth;

	PreviewRequest(WidgetPreviewLoader loader, String key, PagedViewWidget widget, Object info, PageLoadData data,
			int maxWidth) {
		this.loader = loader;
		this.key = key;
		this.widget = widget;
		this.info = info;
		this.data = data;
		this.maxWidth = maxWidth;
	}
}
