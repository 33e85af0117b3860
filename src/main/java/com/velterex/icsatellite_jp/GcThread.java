package com.velterex.icsatellite_jp;

// Thread that requests a garbage collection.
class GcThread extends Thread{
	
	@Override
	public void run() {
		// This is only a request, and the VM may ignore it.
		System.gc();
	}
}
