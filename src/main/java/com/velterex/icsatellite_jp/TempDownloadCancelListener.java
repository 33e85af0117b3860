package com.velterex.icsatellite_jp;

import android.content.DialogInterface;

/**
 * Listener handles cancel event while downloading JMA Temp files.
 */
class TempDownloadCancelListener implements DialogInterface.OnCancelListener{
	
	/**
	 * Unique instance of {@link Async_DownloadJMATemp}.
	 */
	final Async_DownloadJMATemp tempTask;
	
	/**
	 * Constructor.
	 * 
	 * @param tempTask Async_DownloadJMATemp
	 */
	TempDownloadCancelListener(Async_DownloadJMATemp tempTask){
		this.tempTask = tempTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Clearing running comes before dismiss and cancel, so the stop is visible as early as
		// possible.
		tempTask.running=false;
		tempTask.progressDialog.dismiss();
		// cancel(true) can interrupt doInBackground, and onCancelled then replaces onPostExecute.
		tempTask.cancel(true);
		
		if(tempTask.callbacks!=null){
			tempTask.callbacks.onAsync_DwnJMATempCanceled();
		}
	}
}
