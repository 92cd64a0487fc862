/*
 * Delayed step of a workspace drag. It finds the nearest area for the drag view's centre in the
 * target layout, records that area as the last reorder cell, and asks the layout to reorder its
 * items around the dragged view. It then shows the drop outline at the resulting cell and span. It
 * reads and writes the workspace's targetCell, drag centre and drag target layout, so a drag
 * target layout must be set when it runs.
 */
package com.android.launcher2;

import android.view.View;

final class WorkspaceDropTask implements DelayedTask {
    final Workspace workspace;
    float[] dropPosition;
    int cellX;
    int cellY;
    int spanX;
    int spanY;
    View dragView;
    DragImageView dragInfo;

    public WorkspaceDropTask(Workspace workspace, float[] position, int cellX, int cellY, int spanX, int spanY, DragImageView dragInfo, View dragView) {
        this.workspace = workspace;
        dropPosition = position;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.dragView = dragView;
        this.dragInfo = dragInfo;
    }

    @Override
    public final void execute() {
        // performReorder fills resultSpan with the span it settled on, which is compared with the
        // requested span below.
        int[] resultSpan = new int[2];
        // Find the nearest cell for the drop position
        // The last reorder cell is taken from this nearest-area search, before performReorder
        // replaces targetCell.
        workspace.targetCell = Workspace.findNearestArea((int) this.workspace.dragViewCenter[0], (int) workspace.dragViewCenter[1], spanX, spanY, this.workspace.dragTargetLayout, this.workspace.targetCell);
        this.workspace.lastReorderX = workspace.targetCell[0];
        this.workspace.lastReorderY = workspace.targetCell[1];

        this.workspace.targetCell = this.workspace.dragTargetLayout.performReorder((int) this.workspace.dragViewCenter[0], (int) this.workspace.dragViewCenter[1], cellX, cellY, spanX, spanY, dragView, this.workspace.targetCell, resultSpan, 0);

        // A negative coordinate in targetCell means no place was found, so the tentative reorder
        // is undone and the drag mode stays as it was.
        if (workspace.targetCell[0] >= 0 && workspace.targetCell[1] >= 0) {
            // A spot was found for the reorder
            workspace.setDragMode(Workspace.DRAG_MODE_REORDER);
        } else {
            workspace.dragTargetLayout.revertReorder();
        }

        // Show where the item will land
        boolean resize = resultSpan[0] != spanX || resultSpan[1] != spanY;
        // resize is true when the layout chose a span other than the dragged one, for example 2 by
        // 1 for a 2 by 2 item. The outline is then drawn at the chosen span.
        workspace.dragTargetLayout.showDropLocation(dragView, workspace.dragOutline,
                (int) workspace.dragViewCenter[0], (int) workspace.dragViewCenter[1],
                workspace.targetCell[0], workspace.targetCell[1],
                resultSpan[0], resultSpan[1],
                resize, dragInfo.getDropOffset(), dragInfo.getDropRegion());
    }
}
