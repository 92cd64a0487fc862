/*
 * Names the workspace's three states: normal, spring-loaded and small.
 */
package com.android.launcher2;

enum WorkspaceState {
    NORMAL, SPRING_LOADED, SMALL
}
