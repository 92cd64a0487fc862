package com.android.launcher2;

import android.graphics.Bitmap;

final class PreviewReadyRunnable implements Runnable {
    final WidgetPreviewLoader loader;
    PreviewRequest request;
    Bitmap bitmap;

    public PreviewReadyRunnable(WidgetPreviewLoader loader2, PreviewRequest request2, Bitmap b) {
        loader = loader2;
        request = request2;
        bitmap = b;
    }

    @Override
    public final void run() {
        // A null bitmap leaves the widget's current preview untouched.
        if (bitmap != null) {
            request.widget.applyPreview(new PreviewDrawable(bitmap),
                    request.maxWidth);
        }
    }
}
