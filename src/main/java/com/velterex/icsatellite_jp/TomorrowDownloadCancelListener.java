package com.velterex.icsatellite_jp;

import android.content.DialogInterface;

/**
 * Listener to handle Cancel event of ProgressDialog
 */
class TomorrowDownloadCancelListener implements DialogInterface.OnCancelListener{

	/** Unique instance of {@link Async_DownloadJMATomorrow}. */
	final Async_DownloadJMATomorrow tomorrowTask;
	
	/**
	 * Constructor.
	 */
	TomorrowDownloadCancelListener(Async_DownloadJMATomorrow tomorrowTask){
		this.tomorrowTask = tomorrowTask;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Set flag to false when cancel ProgressDialog.
		tomorrowTask.running=false;
		// The dialog is dismissed by hand. A cancelled dialog is not dismissed automatically by
		// this listener.
		tomorrowTask.progressDialog.dismiss();
		// With true the worker may be interrupted, and onPostExecute never runs after this.
		tomorrowTask.cancel(true);
		
		if(tomorrowTask.callbacks!=null){
			tomorrowTask.callbacks.onAsync_DwnJMATomorrowCanceled();
		}
	}
	
}
