package com.velterex.icsatellite_jp;

import android.content.Intent;

/**
 * Runnable to launch {@link JMAActivity}.
 */
class LaunchJMAActivityRunnable implements Runnable{

	/** MainActivity calling this Runnable. */
	final MainActivity activity;
	
	/**
	 * Constructor.
	 * 
	 * @param activity main activity
	 */
	LaunchJMAActivityRunnable(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClass(MainActivity.context,
				JMAActivity.class);
		// CLEAR_TOP finishes any activities above an existing JMAActivity in this task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		// Finishing removes MainActivity from the back stack.
		activity.finish();
	}
}
