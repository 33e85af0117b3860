/*
 * Downloads five hourly frames from the RainAccu URL for JMARainAccuFragment's current area,
 * oldest first, and saves each JPEG under the frame's epoch milliseconds. The flow matches the
 * radar downloader: an optional cancelable progress dialog, a device-clock retry for each missing
 * frame, an all-failed check, and a Completed or Failed callback on the UI thread.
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

public class Async_DownloadJMARainAccu extends AsyncTask<String, Void, String> {
	// Fields

	ProgressDialog progressDialog;
	private Context context;
	Async_DwnJMARainAccuCallbacks callbacks;

	/**
	 * Volatile because both threads read it; it is checked once before the loop, so clearing it
	 * mid-run only suppresses the result handling.
	 */
	volatile boolean running = true;

	private boolean progDismiss = true;
	private boolean showProg = true;
	private boolean showToast = true;
	/**
	 * frameCount fixes five frames, with i running from 4 down to 0; failCount accumulates over
	 * the single execution an AsyncTask allows.
	 */
	private int frameCount = 5, failCount = 0;

	// Constructor
	public Async_DownloadJMARainAccu(ProgressDialog p, Object object,
			Context context, boolean isProgDismiss, boolean isShowProg,
			boolean isShowToast) {
		this.context = context;
		this.progressDialog = p;
		this.progDismiss = isProgDismiss;
		this.showProg = isShowProg;
		this.showToast = isShowToast;
		try {
			callbacks = (Async_DwnJMARainAccuCallbacks) object;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement AsyncPixabayCallbacks.");
		}
	}

	public interface Async_DwnJMARainAccuCallbacks {
		public void onAsync_DwnJMARainAccuCompleted();

		public void onAsync_DwnJMARainAccuFailed();

		public void onAsync_DwnJMARainAccuCanceled();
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
			progressDialog.setOnCancelListener(new RainAccuDownloadCancelListener(this));
		}
	}

	@Override
	protected String doInBackground(String... param) {
		System.gc();
		File sdcard = new File(JMARainAccuFragment.SDCardPath);
		if(!sdcard.exists() && !sdcard.mkdirs()){
			Log.e("writeIs2SD", "Directory not created " + JMARainAccuFragment.SDCardPath);
		}
		// Clears existing .jpg files in this directory before fetching; a failed mkdirs above is
		// only logged.
		FileSystem.deleteSpecFileExt(JMARainAccuFragment.SDCardPath, ".jpg");
		
		String obsTime = PrefSystem.getServerTime(context);
		long userTime = PrefSystem.getUserTimeInMillis(context);
		WorldTime wt = new WorldTime(obsTime, JMASateFragment.timezoneId, userTime);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH", WorldTime.CONF_LOCALE);

		if (running) {
			for (int i=frameCount-1; i>=0; i--) {
				System.gc();
				Calendar c = Calendar.getInstance();
				c.setTime(wt.getGridDateRaw());
				// Frame i is i hours before the grid time; for example, grid hour 0 with i=2 rolls
				// back to hour 22 of the previous day.
				c.add(Calendar.HOUR, -i);
				// yyyyMMddHH plus "00" gives a twelve-digit stamp.
				String timeStamp = sdf.format(c.getTime()) + "00";
				
				InputStream is = HttpSystem.getISFromUrl(context, API_JMA.getRainAccuUrl(JMARainAccuFragment.current_area, timeStamp));
				
				// On a null stream the same hour offset is retried from the device UTC clock, and
				// c takes that time for the file name.
				if (is == null) {
					// Fall back to the device clock when the server-time frame is unavailable
					Calendar c2 = Calendar.getInstance();
					WorldTime mobiWT = new WorldTime(WorldTime.getMobiUTC(), JMASateFragment.timezoneId, System.currentTimeMillis());
					c2.setTime(mobiWT.getGridDateRaw());
					c2.add(Calendar.HOUR, -i);
					String timeStamp2 = sdf.format(c2.getTime()) + "00";
					is = HttpSystem.getISFromUrl(context, API_JMA.getRainAccuUrl(JMARainAccuFragment.current_area, timeStamp2));
					c = c2;
				}
				
				if (is != null) {
					String destFileName = c.getTime().getTime() + ".jpg";
					if (FileSystem.writeIs2SD(context, is, JMARainAccuFragment.SDCardDir, destFileName) != -1) {
                        Log.e("write failed", "write failed");
                        failCount++;
					}
				} else {
					failCount++;
				}
			}
			// Any single saved frame makes the result "200"; only five failures give "404".
			return (failCount == frameCount) ? "404" : "200";
		} else {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Nothing is dismissed or reported when running was cleared or the result is null.
		if (running && result!=null) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (result.equals("404")) {
				if (callbacks != null) {
					callbacks.onAsync_DwnJMARainAccuFailed();
				}
			} else if (result.equals("200")) {
				if (callbacks != null) {
					callbacks.onAsync_DwnJMARainAccuCompleted();
				}
			}
		}

	}
}
