package com.velterex.icsatellite_jp;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

// Seek bar related.
class GroundSeekBarListener implements SeekBar.OnSeekBarChangeListener{
		
	private int startProgress;
	private int currentProgress;

	final JMAGroundFragment fragment;
		
	private Context context;
		
	// Constructor
	public GroundSeekBarListener(JMAGroundFragment fragmentRef, Context mContext){
		super();
		context = mContext;
		fragment = fragmentRef;
	}
		
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {	
		// pause animation.
		fragment.animRunnable.animationFlag = false;
		// The flag is already false before this click runs the handler of the view found by
		// R.id.jmaground_ctrlbar_pause.
		final ImageView btn_pause = (ImageView)fragment.rootView.findViewById(R.id.jmaground_ctrlbar_pause);
		btn_pause.performClick();
		
		startProgress = seekBar.getProgress();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
		// fromUser is ignored. Changes made by code are handled too, but only while animationFlag
		// is false.
		if(!fragment.animRunnable.animationFlag){
			currentProgress = seekBar.getProgress();
			fragment.frameIndex = fragment.transDrawable.specificTransition(fragment.frameIndex
				,currentProgress,0);
			
			SimpleDateFormat originalFmt = new SimpleDateFormat("MM-dd HH:mm",WorldTime.CONF_LOCALE);
			SimpleDateFormat newFmt = null;

			if(!JMAActivity.is24HourFormat){
				// 12 Hours time format.
				newFmt = new SimpleDateFormat("MM-dd hh:mm a",WorldTime.CONF_LOCALE);
			}else{
				// The two formats differ only in hour and marker. For example, 14:30 shows as
				// 02:30 with the locale's PM marker.
				newFmt = originalFmt;
			}
			
			Date d=null;
			// Progress indexes timeLabels directly, so the seek bar max must be at most
			// timeLabels.length - 1. A null label leaves the text unchanged.
			String currentTime=fragment.timeLabels[currentProgress];
			if(currentTime!=null){
				d = WorldTime.strToDate(currentTime);
				currentTime = newFmt.format(d);
				// set the current time label.
				TextView textView = (TextView)fragment.rootView.findViewById(R.id.jmaground_ctrlbar_timelabel);
				textView.setText(currentTime+fragment.timeZoneSuffix);
			}
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// This is the counterpart of onStartTrackingTouch: it clicks the
		// R.id.jmaground_ctrlbar_play view when the drag ends.
		final ImageView btn_play = (ImageView)fragment.rootView.findViewById(R.id.jmaground_ctrlbar_play);
		btn_play.performClick();
	}
}
