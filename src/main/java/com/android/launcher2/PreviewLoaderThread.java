/*
 * Worker thread that pops preview requests from the loader's shared stack, newest first. For each
 * one it generates a bitmap, stores it in the cache under the request key as a soft reference, and
 * posts a PreviewReadyRunnable to the widget's activity so the preview is applied on the UI
 * thread. While the stack is empty it waits on the stack's monitor, and the notifyAll in
 * loadPreview wakes it. The loop ends when the thread is interrupted, either during the wait or
 * between requests.
 */
package com.android.launcher2;

import android.app.Activity;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

final class PreviewLoaderThread extends Thread {
    final WidgetPreviewLoader loader;

    PreviewLoaderThread(WidgetPreviewLoader widgetPreviewLoader) {
        loader = widgetPreviewLoader;
    }

    @Override
    public final void run() {
        try {
            do {
                synchronized (loader.pendingRequests.requests) {
                    // The emptiness check and the wait happen under the same lock the producer
                    // holds to push and notify, so a push cannot slip in between them unnoticed.
                    if (loader.pendingRequests.requests.size() == 0) {
                        loader.pendingRequests.requests.wait();
                    }
                }
                // The size is checked again after waking, and once more under the lock before the
                // pop, since requests may have been removed meanwhile.
                if (loader.pendingRequests.requests.size() != 0) {
                    PreviewRequest request;
                    synchronized (loader.pendingRequests.requests) {
                        // A continue in the do-while goes to the interrupt check and then back to
                        // waiting.
                        if (loader.pendingRequests.requests.size() == 0) {
                            continue;
                        }
                        request = (PreviewRequest) loader.pendingRequests.requests.pop();
                    }
                    Object info = request.info;
                    PageLoadData data = request.data;
                    // Each request's own preview size is set on the page's generator right before
                    // generating, because other code also sets that generator's size.
                    loader.page.previewGenerator
                            .setPreviewSize(data.previewWidth,
                                    data.previewHeight, loader.page.previewOptions);
                    Bitmap unscaledPreview = loader.page.previewGenerator.generatePreview(info);
                    // A null preview is neither cached nor posted.
                    if (unscaledPreview != null) {
                        synchronized (loader.cacheLock) {
                            loader.bitmapCache.put(request.key, new SoftReference(unscaledPreview));
                        }
                        ((Activity) request.widget.getContext())
                                .runOnUiThread(new PreviewReadyRunnable(loader, request, unscaledPreview));
                    }
                }
            } while (!Thread.interrupted());
        } catch (InterruptedException e) {
            // Do nothing
        }
    }
}
