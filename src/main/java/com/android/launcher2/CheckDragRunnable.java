/*
 * Checks whether the launcher's drag controller is in a drag. If it is, clears the page's pressed
 * state and enters drag mode; otherwise does nothing.
 */
package com.android.launcher2;

final class CheckDragRunnable implements Runnable {
    final AppsCustomizePagedView page;

    CheckDragRunnable(AppsCustomizePagedView page) {
        this.page = page;
    }

    @Override
    public final void run() {
        DragController dragController = page.launcher.getDragController();
        if (dragController != null && dragController.isDragging()) {
            page.resetPressedState();
            page.launcher.enterDragMode();
        }
    }
}
