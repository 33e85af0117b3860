/*
 * Starts the rain animation when the fragment's current directory holds .jpg frames. It swaps the
 * play view for the pause view, rebuilds the frames through initPlay if transDrawable is null,
 * sets animationFlag and posts the runnable for its first tick after 1000 ms.
 */
package com.velterex.icsatellite_jp;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class JMARainAccuPanelPlayListener implements View.OnClickListener {
	
	private JMARainAccuFragment fragment;
	private Context context;
	private ImageView pauseView;
	private JMARainAccuFragment.SatelliteRunnable satelliteRunnable;
	
	public JMARainAccuPanelPlayListener(Context context, JMARainAccuFragment fragment, 
			ImageView pauseView, JMARainAccuFragment.SatelliteRunnable satelliteRunnable){
		
		this.context = context;
		this.fragment = fragment;
		this.pauseView = pauseView;
		this.satelliteRunnable = satelliteRunnable;		
	}

	@Override
	public void onClick(View v) {
		MyFunc.systemGC();
		int fileCount = FileSystem.getFileCount(JMARainAccuFragment.SDCardPath, ".jpg");
		if (fileCount == 0){
			String msgNoImg = context.getString(R.string.msg_no_overlay);
			Toast.makeText(context, msgNoImg, Toast.LENGTH_SHORT).show();
		} else {
			v.setVisibility(View.GONE);
			pauseView.setVisibility(View.VISIBLE);	
			if (satelliteRunnable != null){	
				startAnimation(fragment);
			}
		}
	}
	
	private void startAnimation(JMARainAccuFragment fragment){
		
		// initPlay can still leave transDrawable null when nothing loads; the runnable skips
		// drawing and keeps ticking until frames appear.
		if (fragment.transDrawable == null){
			fragment.initPlay();			
		}
		if (satelliteRunnable != null){		
			satelliteRunnable.animationFlag = true;
			fragment.handler.postDelayed(satelliteRunnable, 1000L);
		}		
	}
}
