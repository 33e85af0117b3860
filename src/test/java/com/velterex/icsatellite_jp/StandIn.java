package com.velterex.icsatellite_jp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * Test helper: the stand-in server on port 80 (where stubs/hosts points the app's hosts), a
 * mounted SD card, and waiting on background work. A test may put its own answers in place of the
 * stand-in's with answer(); start() puts the stand-in back.
 */
final class StandIn {
	/** When set, answers every request instead of the stand-in. */
	static volatile HttpHandler answer;
	static final StandInServer standIn = new StandInServer();

	/**
	 * One SD card folder for every test, as a device has: the pages keep its path in statics
	 * that outlive a test. Each test starts with the app's folder empty.
	 */
	static void sdcard() {
		ShadowEnvironment.setExternalStorageDirectory(new File("target/sdcard").getAbsoluteFile().toPath());
		delete(new File(FileSystem.getSDCardPath() + FileSystem.TileRootDir));
	}

	static void start() throws Exception {
		sdcard();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		answer = null;
		// One server per JVM, whatever sandbox asks first.
		if (System.getProperty("standin.started") == null) {
			HttpServer server = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange ex) throws java.io.IOException {
					HttpHandler h = answer;
					(h != null ? h : standIn).handle(ex);
				}
			});
			server.start();
			System.setProperty("standin.started", "true");
		}
	}

	/** Every request answered with this status and body. */
	static void answer(final int status, final String body) {
		answer = new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				byte[] b = body.getBytes("UTF-8");
				ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
				ex.getResponseBody().write(b);
				ex.close();
			}
		};
	}

	/** The stand-in's answers, held back until the returned gate opens (10 s at most). */
	static CountDownLatch gate() {
		final CountDownLatch gate = new CountDownLatch(1);
		answer = new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				try {
					gate.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					throw new java.io.IOException(e);
				}
				standIn.handle(ex);
			}
		};
		return gate;
	}

	/** Runs the main looper until done is true or the time is up; returns done. */
	static boolean waitFor(Callable<Boolean> done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return true;
			Thread.sleep(20);
		}
		return done.call();
	}

	static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) for (File f : files) delete(f);
		file.delete();
	}
}
