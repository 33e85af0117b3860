/*
 * A Thread whose run makes a single System.gc call, a collection hint.
 */
package com.velterex.icsatellite_jp;

class TempPlayGcThread extends Thread {
	final JMATempPanelPlayListener listener;

	TempPlayGcThread(JMATempPanelPlayListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		System.gc();
	}
}
