/*
 * Requests a garbage collection on its own thread, so the caller does not wait for System.gc();
 * the given listener is only stored.
 */
package com.velterex.icsatellite_jp;

class GarbageCollectThread extends Thread {
	final JMARadarPanelPauseListener listener;

	// ----------------------------------------------------------------------
	GarbageCollectThread(JMARadarPanelPauseListener listener) {
		this.listener = listener;
	}

	// ----------------------------------------------------------------------
	public void run() {
		System.gc();
	}
} // END OF "GarbageCollectThread" CLASS
