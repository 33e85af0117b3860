/*
 * Stops the rain animation. A tap starts a RainAccuPauseGcThread, swaps the pause view for the
 * play view, removes the pending SatelliteRunnable from the fragment's handler and clears its
 * animationFlag.
 */
package com.velterex.icsatellite_jp;

import android.view.View;
import android.widget.ImageView;

public class JMARainAccuPanelPauseListener implements View.OnClickListener {
	
	private ImageView playButton;
	private JMARainAccuFragment fragment;
	private JMARainAccuFragment.SatelliteRunnable satelliteRunnable;
	
	public JMARainAccuPanelPauseListener(JMARainAccuFragment fragment, 
			ImageView playButton, JMARainAccuFragment.SatelliteRunnable satelliteRunnable){
		
		this.fragment = fragment;
		this.playButton = playButton;
		this.satelliteRunnable = satelliteRunnable;
	}

	@Override
	public void onClick(View v) {
		Thread gcThread = new RainAccuPauseGcThread(this);			
		gcThread.start();	
		
		v.setVisibility(View.GONE);			
		playButton.setVisibility(View.VISIBLE);
		if (satelliteRunnable != null){
			stopAnimation(satelliteRunnable);				
		}
	}	
	
	private void stopAnimation(JMARainAccuFragment.SatelliteRunnable satelliteRunnable){		
		
		if (fragment.handler != null){
			// Removing callbacks drops the queued tick, and clearing the flag keeps a tick that is
			// already running from posting itself again.
			fragment.handler.removeCallbacks(satelliteRunnable);
			satelliteRunnable.animationFlag = false;
		}		
	}
}
