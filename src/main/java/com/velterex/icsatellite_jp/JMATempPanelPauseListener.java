/*
 * Handles the pause button: it starts a TempPauseGcThread, hides itself, shows the play button and
 * stops the slideshow by removing SatelliteRunnable from the fragment's handler and clearing its
 * animationFlag.
 */
package com.velterex.icsatellite_jp;

import android.view.View;
import android.widget.ImageView;

public class JMATempPanelPauseListener implements View.OnClickListener {

    private JMATempFragment fragment;
    private ImageView playButton;
    private JMATempFragment.SatelliteRunnable runnable;

    public JMATempPanelPauseListener(JMATempFragment fragment, ImageView playButton, JMATempFragment.SatelliteRunnable runnable) {
        this.fragment = fragment;
        this.playButton = playButton;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        new TempPauseGcThread(this).start();
        v.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);

        if (this.runnable != null) {
            stopAnimation(this.runnable);
        }
    }

    private void stopAnimation(JMATempFragment.SatelliteRunnable runnable) {
        // When the fragment has no handler, the flag is left unchanged.
        if (this.fragment.handler != null) {
            this.fragment.handler.removeCallbacks(runnable);
            runnable.animationFlag = false;
        }
    }
}
