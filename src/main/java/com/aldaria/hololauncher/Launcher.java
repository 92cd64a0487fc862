/*
 * Adds no members to com.android.launcher2.Launcher; it gives that class a name in this package.
 */
package com.aldaria.hololauncher;

public class Launcher extends com.android.launcher2.Launcher {
}
