/*
 * Handles the pause button: it hides pause, shows play, removes the queued frame step from the
 * fragment's handler and clears the runnable's flag so it does not post itself again.
 */
package com.velterex.icsatellite_jp;

import android.view.View;
import android.widget.ImageView;

public class JMAGroundPanelPauseListener implements View.OnClickListener
{
    private JMAGroundFragment fragment;
    private ImageView playView;
    private JMAGroundFragment.SatelliteRunnable runnable;

    public JMAGroundPanelPauseListener(JMAGroundFragment frag, ImageView v, JMAGroundFragment.SatelliteRunnable runnable)
    {
        fragment = frag;
        playView = v;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v)
    {
        MyFunc.systemGC();
        v.setVisibility(View.GONE);
        playView.setVisibility(View.VISIBLE);

        if(runnable != null){
            stopAnimation(runnable);
        }
    }

    private void stopAnimation(JMAGroundFragment.SatelliteRunnable runnable)
    {
        // The flag is cleared only in the branch that removes the callback, so with a null handler
        // the animation keeps going.
        if (fragment.handler != null){
            fragment.handler.removeCallbacks(runnable);
            runnable.animationFlag=false;
        }
    }
}
