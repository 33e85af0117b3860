/*
 * Downloads a short series of hourly temperature images from the JMA API in the background and
 * saves each one as a .jpg named by its hour's epoch milliseconds. onPreExecute shows or reuses a
 * progress dialog and attaches a cancel listener that receives this task. doInBackground builds
 * each hour from the stored server time, and when a request returns no stream it retries once
 * using the device clock. onPostExecute dismisses the dialog and reports through the callbacks.
 * The running flag is volatile because both the worker thread and the UI thread read it.
 */
package com.velterex.icsatellite_jp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Async_DownloadJMATemp extends AsyncTask<String, Void, String> {
	ProgressDialog progressDialog;
	Async_DwnJMATempCallbacks callbacks;
	volatile boolean running = true;
	private boolean retryEnabled = true;
	private boolean showProgress = true;
	private boolean notifyResult = true;
	/**
	 * Number of hourly frames requested, ending at the current grid hour.
	 */
	private int hourCount = 5;
	private int failCount = 0;
	private Context context;
	
	/**
	 * The callbacks object is cast once here, so an object of the wrong type fails when the task
	 * is built rather than when it finishes.
	 */
	public Async_DownloadJMATemp(ProgressDialog pDialog, Object callbacks, Context ctx 
			 , boolean retry, boolean progress, boolean notify){
		this.context = ctx;
		this.progressDialog = pDialog;
		this.retryEnabled = retry;
		this.showProgress = progress;
		this.notifyResult = notify;
		
	    try {
	    	this.callbacks = (Async_DwnJMATempCallbacks) callbacks;
	    }  catch (ClassCastException e) {
	    	throw new ClassCastException("Activity must implement AsyncPixabayCallbacks.");
	    }
	}
	
	@Override
    protected void onPreExecute() {
    	if(showProgress)
    	{
    		// A dialog passed in is reused as it is, and one is created only when none was given;
    		// the cancel listener is attached in both cases.
    		if(progressDialog == null)
    		{
    			progressDialog = new ProgressDialog(this.context);
				progressDialog.show();
				progressDialog.setContentView(R.layout.custom_progressdialog);
				progressDialog.setCancelable(true);
    		}
    		progressDialog.setOnCancelListener(new TempDownloadCancelListener(this));
    	}
		
	}

	@Override
	protected String doInBackground(String... params) {
		String rsp = null;
		
		System.gc();
		
		//create save folder
		File dir = new File(JMATempFragment.SDCardPath);
		if (!dir.exists()) {
			if (!dir.mkdirs())
				Log.e("writeIs2SD", "Directory not created " + JMATempFragment.SDCardPath);
		}
		
		//Clear cache files
		FileSystem.deleteSpecFileExt(JMATempFragment.SDCardPath, ".jpg");
		
		//get user time
		String gridTime = null;
		String serverTime = PrefSystem.getServerTime(context);
		long userTimeInMillis = PrefSystem.getUserTimeInMillis(context);
		
		WorldTime time = new WorldTime(serverTime, JMASateFragment.timezoneId, userTimeInMillis);
		SimpleDateFormat ft = new SimpleDateFormat("yyyyMMddHH",WorldTime.CONF_LOCALE);
		
		// running is read only here, so a cancel during the loop still lets every hour be fetched.
		// The loop counts i down from hourCount-1, so frames go oldest first: with 5, the offsets
		// are -4, -3, -2, -1 and 0 hours.
		if(running) {
			//send get request
			for(int i = hourCount-1; i >= 0; i--){
				System.gc();
				
				Calendar c = Calendar.getInstance();
				//Initialize with server-based grid time
				c.setTime(time.getGridDateRaw());
				
				c.add(Calendar.HOUR, -i);
				
				// The minutes are always "00", so the API receives a yyyyMMddHH00 timestamp for
				// the whole hour.
				gridTime = ft.format(c.getTime())+"00";
				
				//Request JMA API
				InputStream returnIs = HttpSystem.getISFromUrl(context, API_JMA.getTempUrl(JMATempFragment.current_area, gridTime));
				
				// The fallback rebuilds the same hour offset from the device's UTC clock and
				// current millis. It is tried once, and a second null counts as a failure.
				if(returnIs == null) {
					//retry using the mobile's time
					c.setTime(new WorldTime(WorldTime.getMobiUTC(), JMASateFragment.timezoneId, System.currentTimeMillis()).getGridDateRaw());
					c.add(Calendar.HOUR, -i);
					gridTime = ft.format(c.getTime())+"00";
					returnIs = HttpSystem.getISFromUrl(context, API_JMA.getTempUrl(JMATempFragment.current_area, gridTime));

				} 
				
				String fname;
				
				if(returnIs != null) {
					
					// Naming files by the hour's epoch milliseconds makes them sort in time order;
					// when the fallback ran, c holds the device-based hour.
					fname = c.getTime().getTime()+".jpg";
					int ret = FileSystem.writeIs2SD(context, returnIs, JMATempFragment.SDCardDir, fname);
					if (ret != -1){//write file failed
						Log.e("write failed", "write failed");
						failCount++;
					}
					
				} //end of if "returnIs != null"
				else {
					failCount++;
				}
			} //end of "for range"
			
			// Only a run where every hour failed reports "404"; with 5 hours and 4 failures the
			// result is still "200".
			if(failCount == hourCount)
				rsp ="404";
			
			else
				rsp = "200";
			
		} //end of "status == running"
		else {
			// A null result makes onPostExecute skip the dialog and every callback.
			rsp = null;
		}
		
		return rsp;
	}
	
	@Override
	protected void onPostExecute(String code) {
		super.onPostExecute(code);

		// When running is false or no code was produced, the dialog is not dismissed and no
		// callback fires.
		if(running == true && code != null) {
			if(this.progressDialog != null)
				progressDialog.dismiss();
			
			if(code.equals("404")) {
				if(callbacks != null)
					callbacks.onAsync_DwnJMATempFailed();
			} 
			else if(code.equals("200")) {
				if(callbacks != null)
					callbacks.onAsync_DwnJMATempCompleted();
			}
		} //end of running==true && code!=null
	}
	
	/**
	 * Implemented by the object passed to the constructor; this task itself calls only the failed
	 * and completed methods.
	 */
	public interface Async_DwnJMATempCallbacks{
		void onAsync_DwnJMATempFailed();
		void onAsync_DwnJMATempCompleted();
		void onAsync_DwnJMATempCanceled();
	}

}
