package com.velterex.icsatellite_jp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.HashMap;

/**
 * Checks for Google Play services and registers this device for push messages.
 */
public class GCMCheck {
	final Activity activity;
	GoogleCloudMessaging gcm;
	/** Project number of the push sender. */
	String senderId = "000000000000";

	public GCMCheck(Activity activity) {
		this.activity = activity;
	}

	/** True when the Google Play services package is installed. */
	public boolean checkPlayServices() {
		try {
			activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void registerInBackground() {
		new GcmRegisterTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** Posts the id to the backend; its answer (SUCCESS, ILLEGAL, FAILED), null when not reached. */
	String sendRegistrationIdToBackend(String regId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("regId", regId);
		String res = HttpSystem.HttpPost(MyFunc.API_CUS.GCM, map);
		Log.e("sendRegistrationIdToBackend", String.valueOf(res));
		return res;
	}
}
