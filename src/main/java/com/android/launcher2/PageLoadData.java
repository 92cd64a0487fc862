package com.android.launcher2;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The previews of one page of widgets: what to make, at which size, and what was made.
 */
final class PageLoadData {
	final int page;
	final ArrayList items;
	final int previewWidth;
	final int previewHeight;
	final PageTaskCallback backgroundStep;
	final PageTaskCallback postStep;
	final PreviewGenerator generator;
	final ArrayList<Bitmap> generatedImages = new ArrayList<Bitmap>();

	PageLoadData(int page, ArrayList items, int previewWidth, int previewHeight, PageTaskCallback backgroundStep,
			PageTaskCallback postStep, PreviewGenerator generator) {
		this.page = page;
		this.items = items;
		this.previewWidth = previewWidth;
		this.previewHeight = previewHeight;
		this.backgroundStep = backgroundStep;
		this.postStep = postStep;
		this.generator = generator;
	}

	/** Lets go of the previews; those of a cancelled load are never shown and are freed. */
	void cleanup(boolean cancelled) {
		if (cancelled) {
			for (Bitmap bitmap : generatedImages) {
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
		generatedImages.clear();
	}
}
