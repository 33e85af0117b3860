/*
 * Links the radar frame seek bar to the fragment's animation. Touching the bar pauses playback
 * through the pause button, dragging it picks a frame and shows that frame's time, and releasing
 * it resumes playback through the play button. All shared state lives in the fragment:
 * animRunnable, frameIndex, transDrawable, timeLabels and timeSuffix.
 */
package com.velterex.icsatellite_jp;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;

// *****************************************************		
class RadarSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private int startProgress;
	private int currentProgress;
	final JMARadarFragment fragment;
	private Context context;

	// ------------------------------------------------------------
	public RadarSeekBarListener(JMARadarFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	// ------------------------------------------------------------
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stop Auto Animation

		fragment.animRunnable.animationFlag = false;
		// animationFlag is cleared before the click, so onProgressChanged, which only acts while
		// the flag is false, handles frames during the drag.
		ImageView stopButton = (ImageView) fragment.rootView.findViewById(R.id.jma_radar_ctrl_pause);
		stopButton.performClick();

		// Get the Current Progress Number
		startProgress = seekBar.getProgress();
	}

	// ------------------------------------------------------------
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Set Radar Animation Info Bar
		if (!fragment.animRunnable.animationFlag) {
			// Get Current Value
			currentProgress = seekBar.getProgress();
			// Use Current Value for Set frameIndex
			fragment.frameIndex = fragment.transDrawable.specificTransition(fragment.frameIndex, currentProgress, 0);

			// Time-Display-Stamp
			SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);

			// A 12-hour pattern with an AM/PM marker replaces the 24-hour one when the activity's
			// 24-hour setting is off.
			if (!JMAActivity.is24HourFormat) timeFormat = new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE);
			// Progress indexes timeLabels directly, so the array needs max+1 entries; a null entry
			// leaves the previous time text shown.
			String time = fragment.timeLabels[currentProgress];

			if (time != null) ((TextView) fragment.rootView.findViewById(R.id.jma_radar_times_view)).setText(timeFormat.format(WorldTime.strToDate(time)) + fragment.timeSuffix);
		}

	}

	// ------------------------------------------------------------
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Start Auto Animation
		ImageView playButton = (ImageView) fragment.rootView.findViewById(R.id.jma_radar_ctrl_play);
		playButton.performClick();
	}

} // END OF "RadarSeekBarListener" CLASS
