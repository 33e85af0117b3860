/*
 * Downloads five hourly radar frames for JMARadarFragment's current type and area, oldest first,
 * and saves each JPEG under the frame's epoch milliseconds. Dialog handling, the device-clock
 * retry, failure counting and callback dispatch match the ground downloader. The difference is
 * that each frame is simply the grid time minus i hours.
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

public class Async_DownloadJMARadar extends AsyncTask<String, Void, String> {
	// Fields

	ProgressDialog progressDialog;
	private Context context;
	Async_DwnJMARadarCallbacks callbacks;

	/**
	 * Volatile because both threads read it; it is checked once before the loop, so clearing it
	 * mid-run only suppresses the result handling.
	 */
	volatile boolean running = true;

	private boolean progDismiss = true;
	private boolean showProg = true;
	private boolean showToast = true;
	private int frameCount = 5, failCount = 0;

	// Constructor
	public Async_DownloadJMARadar(ProgressDialog p, Object object,
			Context context, boolean isProgDismiss, boolean isShowProg,
			boolean isShowToast) {
		this.context = context;
		this.progressDialog = p;
		this.progDismiss = isProgDismiss;
		this.showProg = isShowProg;
		this.showToast = isShowToast;
		try {
			callbacks = (Async_DwnJMARadarCallbacks) object;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement AsyncPixabayCallbacks.");
		}
	}

	public interface Async_DwnJMARadarCallbacks {
		public void onAsync_DwnJMARadarCompleted();

		public void onAsync_DwnJMARadarFailed();

		public void onAsync_DwnJMARadarCanceled();
	}

	@Override
	protected void onPreExecute() {
		if (showProg) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
				progressDialog.show();
				progressDialog.setContentView(R.layout.loading_box);
				progressDialog.setCancelable(true);
			}
			progressDialog.setOnCancelListener(new RadarDownloadCancelListener(this));
		}
	}

	@Override
	protected String doInBackground(String... param) {
		System.gc();
		File sdcard = new File(JMARadarFragment.SDCardPath_radar);
		if(!sdcard.exists() && !sdcard.mkdirs()){
			Log.e("writeIs2SD", "Directory not created " + JMARadarFragment.SDCardPath_radar);
		}
		// Clears existing .jpg files in the radar directory before fetching; a failed mkdirs above
		// is only logged.
		FileSystem.deleteSpecFileExt(JMARadarFragment.SDCardPath_radar, ".jpg");
		
		String obsTime = PrefSystem.getServerTime(context);
		long userTime = PrefSystem.getUserTimeInMillis(context);
		WorldTime wt = new WorldTime(obsTime, JMASateFragment.timezoneId, userTime);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH", WorldTime.CONF_LOCALE);

		if (running) {
			for (int i=frameCount-1; i>=0; i--) {
				System.gc();
				Calendar c = Calendar.getInstance();
				c.setTime(wt.getGridDateRaw());
				// Steps back i whole hours: with a grid hour of 12, i=4 gives hour 8 and i=0 gives
				// hour 12.
				c.add(Calendar.HOUR, -i);
				// The appended "00" fills the minute positions, so hour 8 gives a twelve-digit
				// stamp ending in 0800.
				String timeStamp = sdf.format(c.getTime()) + "00";
				
				// Type and area are read from the static fields at each fetch rather than captured
				// when the task starts.
				InputStream is = HttpSystem.getISFromUrl(context, API_JMA.getRadarUrl(JMARadarFragment.current_type, JMARadarFragment.current_area, timeStamp));
				
				// On a null stream the same hour offset is retried from the device UTC clock, and
				// c takes that time for the file name.
				if (is == null) {
					// Fall back to the device clock when the server-time frame is unavailable
					Calendar c2 = Calendar.getInstance();
					WorldTime mobiWT = new WorldTime(WorldTime.getMobiUTC(), JMASateFragment.timezoneId, System.currentTimeMillis());
					c2.setTime(mobiWT.getGridDateRaw());
					c2.add(Calendar.HOUR, -i);
					String timeStamp2 = sdf.format(c2.getTime()) + "00";
					is = HttpSystem.getISFromUrl(context, API_JMA.getRadarUrl(JMARadarFragment.current_type, JMARadarFragment.current_area, timeStamp2));
					c = c2;
				}
				
				if (is != null) {
					String destFileName = c.getTime().getTime() + ".jpg";
					if (FileSystem.writeIs2SD(context, is, JMARadarFragment.SDCardDir_radar, destFileName) != -1) {
                        Log.e("write failed", "write failed");
                        failCount++;
					}
				} else {
					failCount++;
				}
			}
			// Returns "404" only when all five frames failed, otherwise "200".
			return (failCount == frameCount) ? "404" : "200";
		} else {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (running && result!=null) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (result.equals("404")) {
				if (callbacks != null) {
					callbacks.onAsync_DwnJMARadarFailed();
				}
			} else if (result.equals("200")) {
				if (callbacks != null) {
					callbacks.onAsync_DwnJMARadarCompleted();
				}
			}
		}

	}
}
