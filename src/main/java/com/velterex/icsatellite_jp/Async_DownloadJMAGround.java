/*
 * Downloads five ground-image frames on a background thread, oldest first, and saves each as a
 * JPEG named by the frame's epoch milliseconds. onPreExecute may show a cancelable progress dialog
 * with a cancel listener. doInBackground clears old .jpg files and fetches the frames, and
 * onPostExecute dismisses the dialog and reports through the callbacks interface. Frame times come
 * from the stored server time, moved by shiftToGridTime, with one retry from the device clock for
 * each missing frame. The shared running flag, when cleared, suppresses the download result.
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

public class Async_DownloadJMAGround extends AsyncTask<String, Void, String> {
	// Fields

	ProgressDialog progressDialog;
	private Context context;
	Async_DwnJMAGroundCallbacks callbacks;

	/**
	 * Volatile because doInBackground reads it on the worker thread and onPostExecute reads it on
	 * the UI thread. It is checked once before the loop, so clearing it mid-run does not stop the
	 * remaining frames but still blocks the dismissal and the callbacks.
	 */
	volatile boolean running = true;

	private boolean progDismiss = true;
	private boolean showProg = true;
	private boolean showToast = true;
	/**
	 * The loop runs i from 4 down to 0, so every grid table read by shiftToGridTime needs at least
	 * frameCount entries. failCount is never reset, which fits AsyncTask's single execution per
	 * instance.
	 */
	private int frameCount = 5, failCount = 0;

	// Constructor
	public Async_DownloadJMAGround(ProgressDialog p, Object object,
			Context context, boolean isProgDismiss, boolean isShowProg,
			boolean isShowToast) {
		this.context = context;
		this.progressDialog = p;
		this.progDismiss = isProgDismiss;
		this.showProg = isShowProg;
		this.showToast = isShowToast;
		try {
			// Throws at construction, before any download, if the object does not implement the
			// callbacks interface.
			callbacks = (Async_DwnJMAGroundCallbacks) object;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement AsyncPixabayCallbacks.");
		}
	}

	/**
	 * Only Completed and Failed are invoked in this class, from onPostExecute.
	 */
	public interface Async_DwnJMAGroundCallbacks {
		public void onAsync_DwnJMAGroundCompleted();

		public void onAsync_DwnJMAGroundFailed();

		public void onAsync_DwnJMAGroundCanceled();
	}

	@Override
	protected void onPreExecute() {
		if (showProg) {
			// A supplied dialog is reused as is; only a newly created one is shown, given the
			// loading_box layout and made cancelable.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
				progressDialog.show();
				progressDialog.setContentView(R.layout.loading_box);
				progressDialog.setCancelable(true);
			}
			progressDialog.setOnCancelListener(new GroundDownloadCancelListener(this));
		}
	}

	@Override
	protected String doInBackground(String... param) {
		System.gc();
		File sdcard = new File(JMAGroundFragment.SDCardPath);
		// A failed mkdirs is only logged, and the downloads still proceed.
		if(!sdcard.exists() && !sdcard.mkdirs()){
			Log.e("writeIs2SD", "Directory not created " + JMAGroundFragment.SDCardPath);
		}
		// Removes existing .jpg files under SDCardPath before any frame is fetched.
		FileSystem.deleteSpecFileExt(JMAGroundFragment.SDCardPath, ".jpg");
		
		String obsTime = PrefSystem.getServerTime(context);
		long userTime = PrefSystem.getUserTimeInMillis(context);
		WorldTime wt = new WorldTime(obsTime, JMASateFragment.timezoneId, userTime);
		// Formats a two-digit year through the hour with no minute suffix, giving an eight-digit
		// stamp.
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHH", WorldTime.CONF_LOCALE);

		if (running) {
			// Fetches the oldest frame first; here i is a table index for shiftToGridTime, not an
			// hour offset.
			for (int i=frameCount-1; i>=0; i--) {
				System.gc();
				Calendar c = Calendar.getInstance();
				c.setTime(wt.getGridDateRaw());
				
				c = shiftToGridTime(i, c);
				String timeStamp = sdf.format(c.getTime());
				
				InputStream is = HttpSystem.getISFromUrl(context, API_JMA.getGroundUrl(timeStamp));
				
				// The same frame index is retried with a grid time from the device's UTC clock,
				// and c is replaced so the file name matches the time actually fetched.
				if (is == null) {
					// Fall back to the device clock when the server-time frame is unavailable
					Calendar c2 = Calendar.getInstance();
					WorldTime mobiWT = new WorldTime(WorldTime.getMobiUTC(), JMASateFragment.timezoneId, System.currentTimeMillis());
					c2.setTime(mobiWT.getGridDateRaw());
					c2 = shiftToGridTime(i, c2);
					String timeStamp2 = sdf.format(c2.getTime());
					is = HttpSystem.getISFromUrl(context, API_JMA.getGroundUrl(timeStamp2));
					c = c2;
				}
				
				if (is != null) {
					String destFileName = c.getTime().getTime() + ".jpg";
					if (FileSystem.writeIs2SD(context, is, FileSystem.TileRootDir + JMAGroundFragment.dirName, destFileName) != -1) {
                        Log.e("write failed", "write failed");
                        failCount++;
					}
				} else {
					failCount++;
				}
			}
			// Returns "404" only when all five frames fail; four failures and one saved frame
			// still give "200".
			return (failCount == frameCount) ? "404" : "200";
		} else {
			return null;
		}
	}
	

	// Moves the calendar to the grid day and hour of the given frame, looked up by the current hour
	private Calendar shiftToGridTime(int frame, Calendar c) {
		int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        switch (hour) {
        case 0:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableA[frame], GridHourTables.hourTableA[frame], 0);
            break;

        case 1:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableB[frame], GridHourTables.hourTableB[frame], 0);
            break;

        case 2:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableC[frame], GridHourTables.hourTableC[frame], 0);
            break;

        case 3:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableD[frame], GridHourTables.hourTableD[frame], 0);
            break;

        case 4:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableE[frame], GridHourTables.hourTableE[frame], 0);
            break;

        case 5:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableF[frame], GridHourTables.hourTableF[frame], 0);
            break;

        case 6:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableG[frame], GridHourTables.hourTableG[frame], 0);
            break;

        case 7:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableH[frame], GridHourTables.hourTableH[frame], 0);
            break;

        case 8:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableI[frame], GridHourTables.hourTableI[frame], 0);
            break;

        case 9:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableJ[frame], GridHourTables.hourTableJ[frame], 0);
            break;

        case 10:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableK[frame], GridHourTables.hourTableK[frame], 0);
            break;

        case 11:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableL[frame], GridHourTables.hourTableL[frame], 0);
            break;

        case 12:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableM[frame], GridHourTables.hourTableM[frame], 0);
            break;

        case 13:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableN[frame], GridHourTables.hourTableN[frame], 0);
            break;

        case 14:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableO[frame], GridHourTables.hourTableO[frame], 0);
            break;

        case 15:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableP[frame], GridHourTables.hourTableP[frame], 0);
            break;

        case 16:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableQ[frame], GridHourTables.hourTableQ[frame], 0);
            break;

        case 17:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableR[frame], GridHourTables.hourTableR[frame], 0);
            break;

        case 18:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableS[frame], GridHourTables.hourTableS[frame], 0);
            break;

        case 19:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableT[frame], GridHourTables.hourTableT[frame], 0);
            break;

        case 20:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableU[frame], GridHourTables.hourTableU[frame], 0);
            break;

        case 21:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableV[frame], GridHourTables.hourTableV[frame], 0);
            break;

        case 22:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableW[frame], GridHourTables.hourTableW[frame], 0);
            break;

        case 23:
            c.set(year, month, day + GridDayOffsetTables.dayOffsetTableX[frame], GridHourTables.hourTableX[frame], 0);
            break;
        }
		return c;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A cleared running flag or a null result leaves the dialog undismissed and fires no
		// callback.
		if (running && result!=null) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (result.equals("404")) {
				if (callbacks != null) {
					callbacks.onAsync_DwnJMAGroundFailed();
				}
			} else if (result.equals("200")) {
				if (callbacks != null) {
					callbacks.onAsync_DwnJMAGroundCompleted();
				}
			}
		}

	}
}
