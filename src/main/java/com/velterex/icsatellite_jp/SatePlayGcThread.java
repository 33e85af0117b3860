/*
 * A Thread whose run method issues a single System.gc request.
 */
package com.velterex.icsatellite_jp;

class SatePlayGcThread extends Thread {
	final JMASatePanelPlayListener listener;

	SatePlayGcThread(JMASatePanelPlayListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		System.gc();
	}
}
