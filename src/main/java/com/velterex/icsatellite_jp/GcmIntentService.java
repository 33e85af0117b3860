package com.velterex.icsatellite_jp;

import android.app.IntentService;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * Takes an incoming push message: plays the default notification sound, which PlayerStopThread
 * stops after 5 s.
 */
public class GcmIntentService extends IntentService {
	Ringtone ringtone;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		if (ringtone != null) {
			ringtone.play();
			new PlayerStopThread(this).start();
		}
	}
}
