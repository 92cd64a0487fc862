/*
 * Runs on the UI thread to give a generated bitmap, wrapped in a PreviewDrawable, to the
 * requesting widget together with the request's maximum width. A null bitmap is skipped.
 */
package com.android.launcher2;

import android.graphics.Bitmap;

final class PreviewReadyRunnable implements Runnable {
    final WidgetPreviewLoader loader;
    PreviewRequest request;
    Bitmap bitmap;

    public PreviewReadyRunnable(WidgetPreviewLoader loader, PreviewRequest request, Bitmap bitmap) {
        this.loader = loader;
        this.request = request;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (bitmap != null) {
            request.widget.applyPreview(new PreviewDrawable(bitmap),
                    request.maxWidth);
        }
    }
}
