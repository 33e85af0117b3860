package com.velterex.icsatellite_jp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Test helper: the stand-in server on port 80, a mounted SD card, waiting on background work. */
final class StandIn {
	static void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// One server per JVM, whatever sandbox asks first.
		if (System.getProperty("standin.started") == null) {
			StandInServer.start(80);
			System.setProperty("standin.started", "true");
		}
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

	static void clear(String dir) {
		File[] files = new File(dir).listFiles();
		if (files != null) for (File f : files) f.delete();
	}
}
