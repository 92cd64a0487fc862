/*
 * Follows one crash through the crash reporter. A CrashHandler writes the stack trace to a file in
 * the app's files directory and passes the exception on. On the next start, the reporter posts
 * that file as a form to a local socket server and deletes it. The test reads the raw HTTP request
 * itself and checks the decoded form and that no trace file is left.
 */
package com.aldaria.hololauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

	@Test
	public void writtenStackTraceIsPostedAndDeletedOnNextStart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The app's own start has sent what there was and installed the handler.
		waitForCrashHandler();
		// The old default handler is kept here and restored before the asserts at the end.
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(null);
		Throwable crash = new IllegalStateException("boom");
		Throwable[] passedOn = new Throwable[1];
		CrashReporter.init(app);
		new CrashHandler((thread, e) -> passedOn[0] = e).uncaughtException(Thread.currentThread(), crash);
		assertSame(crash, passedOn[0]);
		assertEquals(1, app.getFilesDir().list(new StacktraceFilter()).length);

		// The next start. src/test/resources/hosts (pom.xml argLine) resolves the report host to this machine.
		// A new process: the listing that CrashReporter keeps for the life of one is gone.
		ReflectionHelpers.setStaticField(CrashReporter.class, "crashFileCache", null);
		String form;
		// Listens on port 80 on loopback with a 10-second accept timeout, so a report that never
		// comes fails the test instead of hanging it.
		try (ServerSocket server = new ServerSocket(80, 1, InetAddress.getLoopbackAddress())) {
			server.setSoTimeout(10000);
			CrashReporter.startReporting();
			try (Socket socket = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
				int length = 0;
				// The headers end at the first empty line; only Content-Length is needed from
				// them.
				for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
					if (line.toLowerCase().startsWith("content-length:")) {
						// 15 is the length of "content-length:", so the rest of the line is the
						// body size.
						length = Integer.parseInt(line.substring(15).trim());
					}
				}
				char[] body = new char[length];
				// read may return fewer chars than asked for, so it loops until the body is full.
				for (int n = 0; n < length; n += in.read(body, n, length - n));
				form = URLDecoder.decode(new String(body), "UTF-8");
				// Answers with an empty 200 so the upload can complete.
				socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes("UTF-8"));
			}
		}
		// Polls up to 500 times at 10 ms each, about five seconds, for the reporter to delete the
		// trace file.
		for (int i = 0; i < 500 && app.getFilesDir().list(new StacktraceFilter()).length > 0; i++) {
			Thread.sleep(10);
		}
		Thread.setDefaultUncaughtExceptionHandler(previous);
		assertTrue(form, form.contains("package_version=1&"));
		assertTrue(form, form.contains("stacktrace=java.lang.IllegalStateException: boom"));
		assertEquals(0, app.getFilesDir().list(new StacktraceFilter()).length);
	}

	private static void waitForCrashHandler() throws InterruptedException {
		for (int i = 0; i < 500 && !(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler); i++) {
			Thread.sleep(10);
		}
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
	}
}
