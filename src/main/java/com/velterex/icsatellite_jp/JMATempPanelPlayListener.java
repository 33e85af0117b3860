/*
 * Handles the play button: it starts a TempPlayGcThread, checks that the current area directory
 * holds at least one .jpg, then swaps to the pause button and starts the slideshow.
 */
package com.velterex.icsatellite_jp;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class JMATempPanelPlayListener implements View.OnClickListener {

    private Context context;
    private JMATempFragment fragment;
    private ImageView pauseButton;
    private JMATempFragment.SatelliteRunnable runnable;

    public JMATempPanelPlayListener(Context context, JMATempFragment fragment, ImageView pauseButton, JMATempFragment.SatelliteRunnable runnable) {
        this.context = context;
        this.fragment = fragment;
        this.pauseButton = pauseButton;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        new TempPlayGcThread(this).start();
        // Counts frames in the static SDCardPath set by JMATempFragment; with none it shows
        // no_data and leaves both buttons as they are.
        int numFrames = FileSystem.getFileCount(JMATempFragment.SDCardPath, ".jpg");

        if (numFrames == 0) {
            Toast.makeText(context, context.getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        } else {
            v.setVisibility(View.GONE);
            this.pauseButton.setVisibility(View.VISIBLE);

            if (this.runnable != null) {
                startAnimation(this.fragment);
            }
        }
    }

    private void startAnimation(JMATempFragment fragment) {
        // Frames are rebuilt only when transDrawable is null, which is how stopPlayback forces a
        // reload.
        if (fragment.transDrawable == null) {
            fragment.initPlay();
        }

        if (this.runnable != null) {
            this.runnable.animationFlag = true;
            // The flag is set before posting because SatelliteRunnable only draws and reposts
            // while it is true; the first step comes after 1000 ms.
            fragment.handler.postDelayed(this.runnable, 1000);
        }
    }
}
