/*
 * Holds the start and end offset and alpha, the velocities and the animation flags of a workspace
 * over-scroll effect.
 */
package com.android.launcher2;

final class OverScrollState {
    final Workspace workspace;
    long startTime;
    float startOffset;
    float endOffset;
    float startAlpha;
    float endAlpha;
    float velocityX;
    float velocityY;
    boolean isAnimating;
    boolean isFinished;

    public OverScrollState(Workspace workspace) {
        this.workspace = workspace;
        startOffset = 0f;
        startAlpha = 0f;
        // With centerOffsets set, the end offset and end alpha are both 0.5; otherwise both are 0.
        endOffset = workspace.centerOffsets ? 0.5f : 0f;
        endAlpha = !workspace.centerOffsets ? 0f : 0.5f;
        velocityX = 0.35f;
        velocityY = velocityX;
    }
}
