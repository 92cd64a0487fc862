/*
 * Background step of a preview page load: sleeps for the delay, then loads the previews. A
 * cancelled task has its request cleaned up, even when loading throws.
 */
package com.android.launcher2;

final class LoadDelayTask implements PageTaskCallback {
    final AppsCustomizePagedView page;
    private final int delayMillis;

    LoadDelayTask(AppsCustomizePagedView page, int delayMillis) {
        this.page = page;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run(PageLoadTask task, PageLoadData request) {
        try {
            try {
                Thread.sleep(delayMillis);
            } catch (Exception e) { }
            page.loadPreviewsInBackground(task, request);
        } finally {
            if (task.isCancelled()) {
                request.cleanup(true);
            }
        }
    }
}
