/*
 * Downloads two images for the next day's forecast, weather and temperature, in the background and
 * writes each under its own folder with a fixed file name. Both folders are created if missing and
 * cleared of .jpg files before any request is made. The weather request runs first, then the
 * running flag is checked, then the temperature request runs. onPostExecute dismisses the progress
 * dialog and reports through the callbacks, treating either failed download as overall failure.
 */
package com.velterex.icsatellite_jp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

public class Async_DownloadJMATomorrow extends AsyncTask<String, Void, String> {
	ProgressDialog progressDialog;
	Async_DwnJMATomorrowCallbacks callbacks;
	volatile boolean running = true;
	private boolean retryEnabled = true;
	private boolean showProgress = true;
	private boolean notifyResult = true;
	private int failCount = 0;
	private Context context;
	
	public Async_DownloadJMATomorrow(ProgressDialog pDialog, Object callbacks, Context ctx 
			 , boolean retry, boolean progress, boolean notify){
		this.context = ctx;
		this.progressDialog = pDialog;
		this.retryEnabled = retry;
		this.showProgress = progress;
		this.notifyResult = notify;
		
	    try {
	    	this.callbacks = (Async_DwnJMATomorrowCallbacks) callbacks;
	    }  catch (ClassCastException e) {
	    	throw new ClassCastException("Activity must implement AsyncPixabayCallbacks.");
	    }
	}
	
	@Override
    protected void onPreExecute() {
    	if(showProgress)
    	{
    		// A dialog passed in is reused, and one is created only when missing; the cancel
    		// listener is attached to whichever dialog is in use.
    		if(progressDialog == null)
    		{
    			progressDialog = new ProgressDialog(this.context);
				progressDialog.show();
				progressDialog.setContentView(R.layout.custom_progressdialog);
				progressDialog.setCancelable(true);
    		}
    		progressDialog.setOnCancelListener(new TomorrowDownloadCancelListener(this));
    	}
		
	}

	@Override
	protected String doInBackground(String... params) {
		String rsp = null;
		
		//降低后台任务的优先级，使得前台任务能尽快执行
		 android.os.Process.setThreadPriority(9);
		 
		System.gc();
		
		//create save folder
		File dir = new File(JMATomorrowFragment.SDCardPath_wea);
		if (!dir.exists()) {
			if (!dir.mkdirs())
				Log.e("writeIs2SD", "Directory not created " + JMATomorrowFragment.SDCardPath_wea);
		}
		
		File dir2 = new File(JMATomorrowFragment.SDCardPath_temp);
		if (!dir2.exists()) {
			if (!dir2.mkdirs())
				Log.e("writeIs2SD", "Directory not created " + JMATomorrowFragment.SDCardPath_temp);
		}
		
		//Clear cache files
		FileSystem.deleteSpecFileExt(JMATomorrowFragment.SDCardPath_wea, ".jpg");
		FileSystem.deleteSpecFileExt(JMATomorrowFragment.SDCardPath_temp, ".jpg");
		
		//Request JMA WEA API
		InputStream weaIs = HttpSystem.getISFromUrl(context, API_JMA.getTomorrowWea());
		
		// A failed weather download does not stop the temperature download; it is only counted.
		if(weaIs != null) {
			int ret = FileSystem.writeIs2SD(context, weaIs, 
					FileSystem.TileRootDir+JMATomorrowFragment.dirName_wea, JMATomorrowFragment.fname_wea);
			if (ret != -1) {	//write file failed
				Log.e("write failed", "write failed");
				failCount++;
			}

		} //end of wea_is != null
		else {
			failCount++;
		}
		
		// running is checked once, between the two requests. If it is false here, the temperature
		// image is not fetched and the null result suppresses every callback.
		if(!running) {
			rsp = null;
		}
		//Request JMA TEMP API
		else {
			InputStream tempIs = HttpSystem.getISFromUrl(context, API_JMA.getTomorrowTemp());
			
			if(tempIs != null) {
				int ret = FileSystem.writeIs2SD(context, tempIs, 
						FileSystem.TileRootDir+JMATomorrowFragment.dirName_temp, JMATomorrowFragment.fname_temp);
				if (ret != -1) {	//write file failed
					Log.e("write failed", "write failed");
					failCount++;
				}
			} 
			else {
				failCount++;
			}
			
			// A single failure is enough for "404": weather saved but temperature missing still
			// reports failure, unlike the hourly temperature task, which needs every hour to fail.
			if(failCount > 0)
				rsp ="404";
			
			else
				rsp = "200";
				
		} //end of running==true
		
		return rsp;
	}
	
	@Override
	protected void onPostExecute(String code) {
		super.onPostExecute(code);

		// Nothing happens when running is false or the result is null, so the dialog stays as it
		// is.
		if(running == true && code != null) {
			if(this.progressDialog != null)
				progressDialog.dismiss();
			
			if(code.equals("404")) {
				if(callbacks != null)
					callbacks.onAsync_DwnJMATomorrowFailed();
			} 
			else if(code.equals("200")) {
				if(callbacks != null)
					callbacks.onAsync_DwnJMATomorrowCompleted();
			}
		} //end of running==true && code!=null
	}
	
	/**
	 * Only the failed and completed methods are called from this task.
	 */
	public interface Async_DwnJMATomorrowCallbacks{
		void onAsync_DwnJMATomorrowFailed();
		void onAsync_DwnJMATomorrowCompleted();
		void onAsync_DwnJMATomorrowCanceled();
	}

}
