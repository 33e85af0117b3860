package com.velterex.icsatellite_jp;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;

/**
 * The frame loop advances one frame per run, updates the time label and seek bar, and reposts
 * itself every 1000 ms.
 */
public class JMARainAccuFragment$SatelliteRunnable implements Runnable {

	public boolean animationFlag;
	private SimpleDateFormat sdf_overlay;
	private View rootView;
	private Context context;
	final JMARainAccuFragment owner;
	
	public JMARainAccuFragment$SatelliteRunnable(JMARainAccuFragment owner,
			Context context, View rootView){
		
		this.owner = owner;
		animationFlag = false;
		sdf_overlay = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);
		this.context = context;
		this.rootView = rootView;
		if (!JMAActivity.is24HourFormat){			
			sdf_overlay = new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE);
		}
	}
	
	@Override
	public void run() {
			
		// Once the flag is false, a run does nothing and does not repost, which ends the loop.
		if (animationFlag){		
			
			CusTransitionDrawable drawable = this.owner.transDrawable;
			int curFrame = this.owner.frameIndex;
			if (drawable != null){					
				// startTransition returns the frame now shown. Storing it keeps the seek bar and
				// the next run in step.
				this.owner.frameIndex = drawable.startTransition(curFrame, 0);
				curFrame = this.owner.frameIndex;
				// timeLabels was built alongside the layers, so it shares the same index.
				String time_lbl = this.owner.timeLabels[curFrame];
				if (time_lbl != null){
					TextView txt_time = (TextView) rootView.findViewById(R.id.satellite_time_label);
					txt_time.setText(sdf_overlay.format(WorldTime.strToDate(time_lbl)) + this.owner.timeSuffix);
				}				
				SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.sate_panel_seek_bar);
				seekBar.setProgress(curFrame);				
						
			}
			// Reposts even while no drawable is loaded, so the loop keeps checking until frames
			// appear or the flag is cleared.
			this.owner.handler.postDelayed(this, 1000L);
		}
	}
	
}
