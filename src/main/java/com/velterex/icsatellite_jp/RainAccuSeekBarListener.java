/*
 * Lets a seek bar scrub the fragment's animation frames. Touching it clears the animation flag and
 * clicks pause, each progress change jumps to that frame and relabels the time, and releasing
 * clicks play.
 */
package com.velterex.icsatellite_jp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;

class RainAccuSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private int startProgress;
	private int progress;
	final JMARainAccuFragment fragment;
	private Context context;

	public RainAccuSeekBarListener(JMARainAccuFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Cleared before the pause click so onProgressChanged starts acting on this drag.
		this.fragment.animRunnable.animationFlag = false;
		((ImageView) this.fragment.rootView.findViewById(R.id.sate_panel_pause_btn))
				.performClick();
		this.startProgress = seekBar.getProgress();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (!this.fragment.animRunnable.animationFlag) {

			this.progress = seekBar.getProgress();
			// specificTransition receives the current frame and the target progress; its result
			// becomes the new frameIndex.
			this.fragment.frameIndex = this.fragment.transDrawable
					.specificTransition(this.fragment.frameIndex,
							this.progress, 0);

			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);

			// Twelve-hour mode turns 15:05 into 03:05 PM, with the same MM-dd prefix.
			if (!JMAActivity.is24HourFormat) sdf = new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE);

			// Progress indexes timeLabels directly, so the array must cover the bar's maximum; a
			// null entry keeps the old label.
			String displayDate = this.fragment.timeLabels[this.progress];
			if (displayDate != null)
				((TextView) this.fragment.rootView
						.findViewById(R.id.satellite_time_label)).setText(sdf
						.format(WorldTime.strToDate(displayDate))+this.fragment.timeSuffix);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		((ImageView) this.fragment.rootView.findViewById(R.id.sate_panel_play_btn))
				.performClick();
	}

}
