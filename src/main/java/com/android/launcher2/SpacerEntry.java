/*
 * List entry that stands for a blank row of the given height. A zero or negative height is raised
 * to 1.
 */
package com.android.launcher2;

final class SpacerEntry {
    final AppsCustomizePagedView page;
    int height;

    public SpacerEntry(AppsCustomizePagedView view, int height) {
        page = view;
        this.height = height;
        if (this.height <= 0) {
            this.height = 1;
        }
    }
}
