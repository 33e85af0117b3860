/*
 * A Thread that issues one System.gc request when it runs.
 */
package com.velterex.icsatellite_jp;

class TempPauseGcThread extends Thread {
	final JMATempPanelPauseListener listener;

	TempPauseGcThread(JMATempPanelPauseListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		System.gc();
	}
}
