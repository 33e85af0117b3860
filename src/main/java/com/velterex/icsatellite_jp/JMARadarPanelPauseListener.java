/*
 * Pause button handler for the radar animation: it swaps the button visibility and halts
 * SatelliteRunnable's repeating loop.
 */
package com.velterex.icsatellite_jp;

import android.view.View;
import android.widget.ImageView;

public class JMARadarPanelPauseListener implements View.OnClickListener {

    private JMARadarFragment fragment;

	private ImageView playButton;
	private JMARadarFragment.SatelliteRunnable animRunnable;
	
	public JMARadarPanelPauseListener(JMARadarFragment fragment, ImageView playButton, JMARadarFragment.SatelliteRunnable animRunnable){
        this.fragment = fragment;
		this.playButton = playButton;
		this.animRunnable = animRunnable;
	}

	@Override
	public void onClick(View view) {
		new GarbageCollectThread(this).start();
		
		view.setVisibility(View.GONE);
		playButton.setVisibility(View.VISIBLE);
		if(animRunnable != null) stopAnimation(animRunnable);
	}
	
	/**
	 * Removing the queued callback cancels the pending step, and clearing the flag keeps a running
	 * step from reposting. Both are skipped when the fragment has no handler.
	 */
	private void stopAnimation(JMARadarFragment.SatelliteRunnable animRunnable){
		
		if(fragment.handler != null){
			fragment.handler.removeCallbacks(animRunnable);
			animRunnable.animationFlag = false;
		}
		
	}

}
