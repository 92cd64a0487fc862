/*
 * Loads widget previews through a bitmap cache of soft references, keyed by
 * LauncherUtils.describeObject of the item. On a hit the preview is applied straight away. On a
 * miss a request is pushed onto the shared stack, the PreviewLoaderThread is woken, and on the
 * first miss it is also started; that thread later fills the cache and applies the preview on the
 * UI thread. cacheLock guards the cache, and the stack's own monitor guards the requests.
 */
package com.android.launcher2;

import android.graphics.Bitmap;

import com.aldaria.hololauncher.LauncherUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class WidgetPreviewLoader {
    final AppsCustomizePagedView page;
    HashMap bitmapCache;
    Object cacheLock;
    PendingRequestStack pendingRequests;
    PreviewLoaderThread loaderThread;

    private WidgetPreviewLoader(AppsCustomizePagedView view) {
        page = view;
        bitmapCache = new HashMap();
        cacheLock = new Object();
        pendingRequests = new PendingRequestStack(this);
        loaderThread = new PreviewLoaderThread(this);
    }

    WidgetPreviewLoader(AppsCustomizePagedView appsCustomizePagedView, byte b) {
        this(appsCustomizePagedView);
    }

    public final void loadPreview(PagedViewWidget widget, Object info, PageLoadData request, int maxWidth) {
        String key = LauncherUtils.describeObject(info);
        Bitmap preview = getCachedBitmap(key);
        // A recycled bitmap counts as a miss and is generated again.
        if (preview == null || preview.isRecycled()) {
            // Earlier queued requests for this widget are dropped first, so only the newest
            // request for the widget stays queued.
            pendingRequests.removeRequestsFor(widget);
            PreviewRequest r = new PreviewRequest(this, key, widget,
                    info, request, maxWidth);
            synchronized (pendingRequests.requests) {
                pendingRequests.requests.push(r);
                pendingRequests.requests.notifyAll();
            }
            // The thread is started only from state NEW, that is on the first miss, because
            // starting a thread a second time throws.
            if (loaderThread.getState() == Thread.State.NEW) {
                loaderThread.start();
            }
        } else {
            widget.applyPreview(new PreviewDrawable(preview), maxWidth);
        }
    }

    private Bitmap getCachedBitmap(String key) {
        synchronized (cacheLock) {
            if (bitmapCache.containsKey(key)) {
                SoftReference ref = (SoftReference) bitmapCache.get(key);
                Bitmap bitmap = (Bitmap) ref.get();
                // An entry whose bitmap has been collected is removed, and the lookup reports a
                // miss.
                if (bitmap == null) {
                    bitmapCache.remove(key);
                } else {
                    return bitmap;
                }
            }
        }
        return null;
    }
}
