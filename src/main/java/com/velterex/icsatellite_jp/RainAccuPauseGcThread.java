/*
 * A Thread whose run only requests garbage collection via System.gc, which the runtime may treat
 * as a hint.
 */
package com.velterex.icsatellite_jp;

class RainAccuPauseGcThread extends Thread {
	final JMARainAccuPanelPauseListener listener;

	RainAccuPauseGcThread(JMARainAccuPanelPauseListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		System.gc();
	}
}
