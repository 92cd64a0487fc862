/*
 * Final step of a page load task: removes the task from the page's running tasks in every case.
 * The results reach onPreviewsLoaded only if the task was not cancelled.
 */
package com.android.launcher2;

final class RemoveLoadTask implements PageTaskCallback {
    final AppsCustomizePagedView page;

    RemoveLoadTask(AppsCustomizePagedView page) {
        this.page = page;
    }

    @Override
    public final void run(PageLoadTask task, PageLoadData request) {
        page.runningTasks.remove(task);

        if (!task.isCancelled()) {
            page.onPreviewsLoaded(request);
        }
    }
}
