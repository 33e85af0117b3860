package com.velterex.icsatellite_jp;

/**
 * Thread stop playing sound after 5 seconds.
 */
class PlayerStopThread extends Thread{
	
	// Reference of GcmIntentService.
	final GcmIntentService service;
	
	PlayerStopThread(GcmIntentService service){
		super();
		this.service=service;
	}

	@Override
	public void run() {
		super.run();
		try {
			// If interrupted early, the stop check still runs, so the sound can end before 5000
			// ms.
			sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	        
		// Stop player if is playing.
		if(service.ringtone!=null
	        		&&service.ringtone.isPlaying()){
	        service.ringtone.stop();
		}
	}
}
