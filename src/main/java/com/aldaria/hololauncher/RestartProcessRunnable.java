/*
 * Kills the current process when run; run does not read the stored task.
 */
package com.aldaria.hololauncher;

final class RestartProcessRunnable implements Runnable {
	final BackupRestoreTask task;

	RestartProcessRunnable(BackupRestoreTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
