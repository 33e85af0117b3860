package com.velterex.icsatellite_jp;

import android.content.DialogInterface;

/**
 * Listener handles cancel event while downloading JMA files.
 */
class SateDownloadCancelListener implements DialogInterface.OnCancelListener{
	
	/**
	 * Unique instance of {@link Async_DownloadJMASate}.
	 */
	final Async_DownloadJMASate sateTask;
	
	/**
	 * Constructor.
	 * 
	 * @param sateTask Async_DownloadJMASate
	 */
	SateDownloadCancelListener(Async_DownloadJMASate sateTask){
		this.sateTask = sateTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The flag is cleared first, then the dialog is dismissed, then the task is cancelled.
		sateTask.running=false;
		sateTask.progressDialog.dismiss();
		// This may interrupt the worker thread. onPostExecute will not be called afterwards.
		sateTask.cancel(true);
		
		if(sateTask.callbacks!=null){
			sateTask.callbacks.onAsync_DwnJMASateCanceled();
		}
	}
}
