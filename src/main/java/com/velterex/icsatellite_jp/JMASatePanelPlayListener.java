/*
 * Handles the play button: when .jpg files exist it swaps to the pause button, builds the frame
 * stack if needed and starts SatelliteRunnable on the fragment's handler after one second.
 */
package com.velterex.icsatellite_jp;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class JMASatePanelPlayListener implements View.OnClickListener {
	private Context context;
	private JMASateFragment fragment;
	private ImageView pauseButton;
	private JMASateFragment.SatelliteRunnable animation;
	
	public JMASatePanelPlayListener(Context context, JMASateFragment fragment,
			ImageView pauseButton, JMASateFragment.SatelliteRunnable animation){
		this.context = context;
		this.fragment = fragment;
		this.pauseButton = pauseButton;
		this.animation = animation;
	}
	
	@Override
	public void onClick(View v) {
		SatePlayGcThread gcThread = new SatePlayGcThread(this);
		gcThread.start();
		
		// With no files the buttons stay as they are and only the toast shows.
		if (FileSystem.getFileCount(JMASateFragment.SDCardPath, ".jpg") == 0) {
			Toast.makeText(context, context.getString(R.string.initTransFailed),
					Toast.LENGTH_SHORT).show();
			return ;
		}
		
		v.setVisibility(View.GONE);
		pauseButton.setVisibility(View.VISIBLE);
		if (animation != null) {
			startAnimation(fragment);
		}
	}
	
	private void startAnimation(JMASateFragment fragment) {
		// transDrawable is null after every onCreateView, so the first play after a rebuild
		// reloads the folder.
		if (fragment.transDrawable == null)
			fragment.initPlay();
		
		if (animation != null) {
			animation.animationFlag = true;
			// Each call starts a new chain, so onCreateView clicks play only while animationFlag
			// is false.
			fragment.handler.postDelayed(animation, 1000);
		}
	}
}
