/*
 * Registers the device with Google Cloud Messaging on a background thread, then reports the
 * outcome on the UI thread. The background step creates the shared GoogleCloudMessaging instance
 * on GCMCheck if it is absent, registers under GCMCheck's sender id, keeps the id in a field, and
 * passes it to GCMCheck's backend call. onPostExecute reads the returned status string and saves
 * that field to preferences only on SUCCESS.
 */
package com.velterex.icsatellite_jp;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

// gcm task
class GcmRegisterTask extends AsyncTask<Void, Void, String>{
	
	/**
	 * GCM registration id.
	 */
	String registrationId;
	
	// reference
	final GCMCheck check;
	
	// constructor
	GcmRegisterTask(GCMCheck check){
		this.check=check;
	}

	@Override
	protected String doInBackground(Void... params) {
		return registerInBackground(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	protected String registerInBackground(Void... params) {
		// Stays null when registration or the backend call throws IOException, which showResult
		// reports as a connection failure.
		String msg = null;
    	try {
    		if (check.gcm == null) {
    			check.gcm = GoogleCloudMessaging.getInstance(check.activity);
    		}
    		registrationId = check.gcm.register(check.senderId);
    		Log.e("registerInBackground", "Device registered");
    		msg=check.sendRegistrationIdToBackend(registrationId);
    	} catch (IOException ex) {
    		Log.e("registerInBackground", "Error :" + ex.getMessage());
    	}
    	return msg;
	}

	/**
	 * Any status other than null, SUCCESS, ILLEGAL or FAILED falls through every branch with no
	 * log.
	 */
	protected void showResult(String msg) {
		if(msg==null){
    		Log.e("onPostExecute",check.activity.getString(R.string.gcm_msg_fail_connection));
    	}
    	else if(msg.equals("SUCCESS")){
    		// Save registration id
    		if(registrationId!=null){
    			PrefSystem.setRegistrationId(check.activity
    					,registrationId);
    		}
    		
    		Log.e("onPostExecute",check.activity.getString(R.string.gcm_msg_send_success));
    	}
    	else if(msg.equals("ILLEGAL")){
    		Log.e("onPostExecute",check.activity.getString(R.string.gcm_msg_illegal_access));
    	}
    	else if(msg.equals("FAILED")){
    		Log.e("onPostExecute",check.activity.getString(R.string.gcm_msg_send_fail));
    	}
	}
	
}
