/*
 * Handles the pause button: each click starts a SatePauseGcThread, hides the button, shows the
 * play button and stops SatelliteRunnable.
 */
package com.velterex.icsatellite_jp;

import android.view.View;
import android.widget.ImageView;

public class JMASatePanelPauseListener implements View.OnClickListener {
	private JMASateFragment fragment;
	private JMASateFragment.SatelliteRunnable animation;
	private ImageView playButton;
	
	public JMASatePanelPauseListener(JMASateFragment fragment, 
			ImageView playButton, JMASateFragment.SatelliteRunnable animation){
		this.fragment = fragment;
		this.playButton = playButton;
		this.animation = animation;
	}
	
	@Override
	public void onClick(View v) {		
		SatePauseGcThread gcThread = new SatePauseGcThread(this);
		gcThread.start();
		
		v.setVisibility(View.GONE);
		playButton.setVisibility(View.VISIBLE);
		if (animation != null) {
			stopAnimation(animation);
		}
	}
	
	/**
	 * removeCallbacks drops the queued frame, and the cleared flag stops a run in progress from
	 * posting again; neither happens if the fragment's handler is null.
	 */
	private void stopAnimation(JMASateFragment.SatelliteRunnable runnable) {
		if (fragment.handler != null) {
			fragment.handler.removeCallbacks(runnable);
			runnable.animationFlag = false;
		}
	}
}
