/*
 * A Thread whose only work is a System.gc request when started.
 */
package com.velterex.icsatellite_jp;

class SatePauseGcThread extends Thread {
	final JMASatePanelPauseListener listener;

	SatePauseGcThread(JMASatePanelPauseListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		System.gc();
	}
}
