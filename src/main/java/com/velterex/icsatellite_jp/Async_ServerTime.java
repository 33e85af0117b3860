/*
 * Provides the server time, fetching it over HTTP at most about once a day and otherwise reusing
 * the value cached in preferences. getServerTime stores the fetched time together with the device
 * millis of the fetch. doInBackground compares those millis with now to decide whether to fetch
 * again.
 */
package com.velterex.icsatellite_jp;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class Async_ServerTime extends AsyncTask<String, Void, String> {
	private Context context;
	private AsyncServerTimeCallbacks callbacks;
	
	/**
	 * With no callbacks given, onPostExecute has nothing to notify.
	 */
	public Async_ServerTime(Context ctx) {
		context = ctx;
	}
	
	public Async_ServerTime(Context ctx, Object callbacks) {
		this.context = ctx;
		try {
	    	this.callbacks = (AsyncServerTimeCallbacks) callbacks;
	    }  catch (ClassCastException e) {
	    	throw new ClassCastException("Activity must implement Async_ServerTime.");
	    }
	}
	
	@Override
	protected String doInBackground(String... params) {
		System.gc();
				
		String serverTime = "";
		
		long userTimeInMillis = PrefSystem.getUserTimeInMillis(context);
				
		long diffmillis = System.currentTimeMillis() - userTimeInMillis;
		
		// The cached time is reused while less than 24 times MyFunc.oneHour has passed since the
		// last successful fetch.
		if(diffmillis < MyFunc.oneHour*24) {
			Log.e("getServerTime", "past day servertime");
			serverTime = PrefSystem.getServerTime(context);
		} else {
			serverTime = getServerTime(context);
		}
		
		return serverTime;
	}
	
	public static String getServerTime(Context context) {
		/*getting server time*/
		String serverTime = "";
		String serverTimeAPI = "http://timeserver.example/home/time.php"; 
		String st = HttpSystem.HttpGet(serverTimeAPI);
		
		st = MyFunc.parseTag(st, "time");
		
		// On a missing or unparsable response, the device's UTC time is returned and nothing is
		// stored, so the next run tries the server again.
		if(st == null)
			serverTime = WorldTime.getMobiUTC();
		else {
			serverTime = st;
			//store the obtained server time
			PrefSystem.setServerTime(context, st);
			PrefSystem.setUserTimeInMillis(context, System.currentTimeMillis());
		}
		return serverTime;
	}
	
	@Override
	protected void onPostExecute(String result) {
	    
	    // The result string is not handed on; the callback only signals completion.
	    if(callbacks != null)
			callbacks.onAsyncTimeReceived();
	}
	
	public interface AsyncServerTimeCallbacks{
		void onAsyncTimeReceived();
	}
}
