/*
 * Handles the play button: when .jpg frames exist on disk it swaps play for pause, loads the
 * frames on first play through initPlay, and posts the shared runnable to take its first step
 * after one second; with no frames it only shows a toast.
 */
package com.velterex.icsatellite_jp;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class JMAGroundPanelPlayListener implements View.OnClickListener
{
    private Context context;
    private JMAGroundFragment fragment;
    private ImageView pauseView;
    private JMAGroundFragment.SatelliteRunnable animRunnable;

    public JMAGroundPanelPlayListener(Context c, JMAGroundFragment frag, ImageView v, JMAGroundFragment.SatelliteRunnable runnable)
    {
        context = c;
        fragment = frag;
        pauseView = v;
        animRunnable = runnable;
    }

    @Override
    public void onClick(View v)
    {
        new ListenerGcThread(this).start();
        if(FileSystem.getFileCount(JMAGroundFragment.SDCardPath, ".jpg") == 0){
            Toast.makeText(context, context.getString(R.string.toast_loadfile_nofound), Toast.LENGTH_SHORT).show();
        }
        else{
            v.setVisibility(View.GONE);
            pauseView.setVisibility(View.VISIBLE);

            if(animRunnable != null){
                startAnimation(fragment);
            }
        }
    }

    private void startAnimation(JMAGroundFragment frag)
    {
        // Frames load only when transDrawable is null, so resuming after pause keeps the loaded
        // frames and frameIndex, while onCreateView clears transDrawable to force a reload.
        if(frag.transDrawable == null)frag.initPlay();

        if(animRunnable != null){
            animRunnable.animationFlag = true;
            // The first step runs after 1000 ms, and from then on the runnable posts itself again.
            frag.handler.postDelayed(animRunnable, 1000);
        }
    }
}
