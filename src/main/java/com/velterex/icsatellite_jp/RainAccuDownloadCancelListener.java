package com.velterex.icsatellite_jp;

import android.content.DialogInterface;

/**
 * Listener handles cancel event while downloading JMA RainAccu files.
 */
class RainAccuDownloadCancelListener implements DialogInterface.OnCancelListener{
	
	/**
	 * Unique instance of {@link Async_DownloadJMARainAccu}.
	 */
	final Async_DownloadJMARainAccu accuTask;
	
	/**
	 * Constructor.
	 * 
	 * @param accuTask Async_DownloadJMARainAccu
	 */
	RainAccuDownloadCancelListener(Async_DownloadJMARainAccu accuTask){
		this.accuTask = accuTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// running drops to false before anything else, so a loop checking it can stop early.
		accuTask.running = false;
		accuTask.progressDialog.dismiss();
		// An interrupt is allowed. A cancelled AsyncTask delivers onCancelled, never
		// onPostExecute.
		accuTask.cancel(true);
		
		if(accuTask.callbacks!=null){
			accuTask.callbacks.onAsync_DwnJMARainAccuCanceled();
		}
	}
}
