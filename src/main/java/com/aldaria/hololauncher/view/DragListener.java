/*
 * Callback that receives a from position and a to position in onDrag.
 */
package com.aldaria.hololauncher.view;

public interface DragListener {
    void onDrag(int from, int to);
}
