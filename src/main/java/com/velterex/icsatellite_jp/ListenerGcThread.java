package com.velterex.icsatellite_jp;

// Thread that requests a garbage collection.
class ListenerGcThread extends Thread{
	
	final JMAGroundPanelPlayListener listener;
		
	ListenerGcThread(JMAGroundPanelPlayListener listener){
		super();
		
		this.listener=listener;
	}
	
	@Override
	public void run() {
		// This is only a hint, and the VM may delay or skip the collection.
		System.gc();
	}
}
