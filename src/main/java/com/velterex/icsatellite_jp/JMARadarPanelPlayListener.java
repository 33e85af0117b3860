/*
 * Starts the radar animation when the play button is tapped. It hides the tapped view, shows the
 * pause view and schedules the shared SatelliteRunnable on the fragment's handler, building the
 * fragment's transition drawable first if none exists yet.
 */
package com.velterex.icsatellite_jp;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class JMARadarPanelPlayListener implements View.OnClickListener {
	
	private JMARadarFragment radarFragment;
	private Context context;
	private ImageView targetView;
	private JMARadarFragment.SatelliteRunnable satelliteRunnable;
	
	public JMARadarPanelPlayListener(Context context, JMARadarFragment radarFragment, 
			ImageView targetView, JMARadarFragment.SatelliteRunnable satelliteRunnable){
		
		this.context = context;
		this.radarFragment = radarFragment;
		this.targetView = targetView;
		this.satelliteRunnable = satelliteRunnable;		
	}

	@Override
	public void onClick(View v) {
		MyFunc.systemGC();
		int fileCount = FileSystem.getFileCount(JMARadarFragment.SDCardPath_radar, ".jpg");
		// With no .jpg frames in the radar directory there is nothing to animate, so the buttons
		// are left as they are and only a toast is shown.
		if (fileCount == 0){
			String msgNoImg = context.getString(R.string.msg_no_overlay);
			Toast.makeText(context, msgNoImg, Toast.LENGTH_SHORT).show();
		} else {
			v.setVisibility(View.GONE);
			targetView.setVisibility(View.VISIBLE);	
			if (satelliteRunnable != null){	
				startAnimation(radarFragment);
			}
		}
	}
	
	private void startAnimation(JMARadarFragment radarFragment){
		
		// A null transDrawable means the frames must be loaded from disk, so initPlay builds them
		// before the first tick is posted.
		if (radarFragment.transDrawable == null){
			radarFragment.initPlay();
		}
		if (satelliteRunnable != null){		
			satelliteRunnable.animationFlag = true;
			radarFragment.handler.postDelayed(satelliteRunnable, 1000L);
		}		
	}
}
