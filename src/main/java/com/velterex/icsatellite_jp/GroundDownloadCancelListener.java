package com.velterex.icsatellite_jp;

import android.content.DialogInterface;

/**
 * Listener handles cancel event while downloading JMA Ground files.
 */
class GroundDownloadCancelListener implements DialogInterface.OnCancelListener{
	
	/**
	 * Unique instance of {@link Async_DownloadJMAGround}.
	 */
	final Async_DownloadJMAGround ground;
	
	/**
	 * Constructor.
	 * 
	 * @param groundTask Async_DownloadJMAGround
	 */
	GroundDownloadCancelListener(Async_DownloadJMAGround groundTask){
		this.ground = groundTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// running is cleared before the dialog and the task are touched, so readers of the flag
		// see the stop first.
		ground.running=false;
		ground.progressDialog.dismiss();
		// cancel(true) may interrupt the worker. onCancelled runs instead of onPostExecute.
		ground.cancel(true);
		
		if(ground.callbacks!=null){
			ground.callbacks.onAsync_DwnJMAGroundCanceled();
		}
	}
}
