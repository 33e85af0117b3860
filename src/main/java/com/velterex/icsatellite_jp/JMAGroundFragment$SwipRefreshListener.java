package com.velterex.icsatellite_jp;

import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * refreshing blocks overlapping pulls until a download callback or a branch below calls
 * setSwipeLayoutRefresh(false).
 */
public class JMAGroundFragment$SwipRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final JMAGroundFragment fragment;
    private boolean refreshing;
    private SwipeRefreshLayout layout;

    public JMAGroundFragment$SwipRefreshListener(JMAGroundFragment fragment, SwipeRefreshLayout sw)
    {
        super();
        this.fragment = fragment;

        refreshing=false;
        layout = sw;
    }

    public void setSwipeLayoutRefresh(boolean flag)
    {
        layout.setRefreshing(flag);
        refreshing = flag;
    }

    @Override
    public void onRefresh()
    {
        if(!refreshing){
            refreshing = true;
            int jpg_cnt = FileSystem.getFileCount(JMAGroundFragment.SDCardPath, ".jpg");
            long lastDwnTime = PrefSystem.getJMAGroundTime(fragment.context);

            // Download if the newest frame is from an earlier hour, the last download is older
            // than MyFunc.halfHour, or nothing is cached.
            if(fragment.isDownloadNeeded() || System.currentTimeMillis() - lastDwnTime > MyFunc.halfHour || jpg_cnt == 0){
                if(MyFunc.isNetWorkConn(fragment.context)){
                    // Playback is stopped and the seek bar reset before downloading; the
                    // completion callback then rebuilds the view.
                    if(fragment.animRunnable != null) fragment.animRunnable.animationFlag = false;
                    ImageView pauseBtn = (ImageView) fragment.rootView.findViewById(R.id.jmaground_ctrlbar_pause);
                    pauseBtn.performClick();

                    SeekBar fbar = (SeekBar) fragment.rootView.findViewById(R.id.jmaground_ctrlbar_seekbar);
                    fbar.setProgress(0);

                    Async_DownloadJMAGround getJMA = new Async_DownloadJMAGround(null, fragment.fragmentRef, fragment.context, true, true, true);
                    if(Build.VERSION.SDK_INT >= 11){
                        getJMA.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                    }else{
                        getJMA.execute();
                    }
                }
                else{
                    Toast.makeText(fragment.context, fragment.context.getString(R.string.connect_err), Toast.LENGTH_SHORT).show();
                    setSwipeLayoutRefresh(false);
                }
            }
            else{
                // Cache is current: nothing to fetch, so the spinner stops right away.
                MyFunc.systemGC();
                setSwipeLayoutRefresh(false);
            }
        }
    }
}
