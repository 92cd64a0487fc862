/*
 * Queue of preview requests that the loader thread pops. The stack object itself is also the lock
 * and wait monitor shared with that thread.
 */
package com.android.launcher2;

import java.util.Stack;

final class PendingRequestStack {
    final WidgetPreviewLoader loader;
    Stack requests;

    PendingRequestStack(WidgetPreviewLoader loader) {
        this.loader = loader;
        requests = new Stack();
    }

    public final void removeRequestsFor(PagedViewWidget widget) {
        synchronized (requests) {
            int i = 0;
            // The index advances only when nothing was removed, because a removal shifts the next
            // entry into slot i. Every request for the widget is dropped.
            while (i < requests.size()) {
                if (((PreviewRequest) requests.get(i)).widget == widget) {
                    requests.remove(i);
                    continue;
                }
                i++;
            }
        }
    }
}
