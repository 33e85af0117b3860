package com.velterex.icsatellite_jp;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;

/**
 * Shows the next frame every second while animationFlag is true. Once the flag is false, run()
 * stops reposting itself and the loop ends.
 */
public class JMAGroundFragment$SatelliteRunnable implements Runnable
{
    final JMAGroundFragment fragment;
    public boolean animationFlag;
    private Context context;
    private View rootView;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);

    public JMAGroundFragment$SatelliteRunnable(JMAGroundFragment fragment, Context context, View rootView)
    {
        super();
        this.fragment = fragment;

        animationFlag = false;
        this.context = context;
        this.rootView = rootView;
        if(!JMAActivity.is24HourFormat)timeFormat=new SimpleDateFormat("MM-dd hh:mm a",WorldTime.CONF_LOCALE);
    }

    public void run()
    {
        if(animationFlag){
            CusTransitionDrawable transdrawable = fragment.transDrawable;
            int frame_idx = fragment.frameIndex;

            if(transdrawable != null){
                // startTransition returns the index now shown. Storing it keeps the label, seek
                // bar and next tick on that frame.
                frame_idx = transdrawable.startTransition(frame_idx, 0);
                fragment.frameIndex = frame_idx;
                // Requires timeLabels to have one entry per layer, as loadFrames builds them.
                String label = fragment.timeLabels[frame_idx];

                if(label != null){
                    TextView time_view = (TextView)rootView.findViewById(R.id.jmaground_ctrlbar_timelabel);
                    time_view.setText(timeFormat.format(WorldTime.strToDate(label)) + fragment.timeZoneSuffix);
                }

                SeekBar fbar = (SeekBar) rootView.findViewById(R.id.jmaground_ctrlbar_seekbar);
                fbar.setProgress(frame_idx);
            }

            fragment.handler.postDelayed(this, 1000);
        }
    }
}
