package com.velterex.icsatellite_jp;

import android.content.DialogInterface;

/**
 * Listener handles cancel event while downloading JMA Radar files.
 */
class RadarDownloadCancelListener implements DialogInterface.OnCancelListener{
	
	/**
	 * Unique instance of {@link Async_DownloadJMARadar}.
	 */
	final Async_DownloadJMARadar radarTask;
	
	/**
	 * Constructor.
	 * 
	 * @param radarTask Async_DownloadJMARadar
	 */
	RadarDownloadCancelListener(Async_DownloadJMARadar radarTask){
		this.radarTask = radarTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The flag is cleared first, before the dialog is dismissed and the task is cancelled.
		radarTask.running = false;
		radarTask.progressDialog.dismiss();
		// With true, a running doInBackground may be interrupted, and onPostExecute is then
		// skipped.
		radarTask.cancel(true);
		
		if(radarTask.callbacks!=null){
			radarTask.callbacks.onAsync_DwnJMARadarCanceled();
		}
	}
}
