/*
 * Shows a sequence of ground images stored on external storage as a looping slideshow, with a seek
 * bar and a time label for the frame on screen. onCreateView plays the cached .jpg frames when the
 * last download is within MyFunc.halfHour and some exist. Otherwise it starts
 * Async_DownloadJMAGround, whose completion callback saves the download time and detaches and
 * re-attaches the fragment so that onCreateView runs again. The fragment and its nested
 * SatelliteRunnable share transDrawable, timeLabels, frameIndex and handler, and initPlay must
 * fill transDrawable and timeLabels before the runnable reads them. A swipe repeats the freshness
 * test with an extra current-hour check, and it stops playback before it downloads.
 */
package com.velterex.icsatellite_jp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class JMAGroundFragment extends Fragment implements Async_DownloadJMAGround.Async_DwnJMAGroundCallbacks
{
    /**
     * Static, so newInstance hands these values to the fragment through class state rather than
     * arguments, and each call overwrites what onAttach of any instance will read.
     */
    private static JMAActivity.FragmentPageCode pageCode = null;
    private static String sectionTitle = null;
    public static String dirName = "/Satellite/JMAGround";
    /**
     * Computed once when the class loads; the frame files here are named by epoch milliseconds
     * plus ".jpg".
     */
    public static String SDCardPath = FileSystem.getSDCardPath() + FileSystem.TileRootDir + dirName;

    Context context;
    View rootView;
    /**
     * Parallel to the layers of transDrawable: entry i is the "yyyy-MM-dd HH:00:00" hour of layer
     * i, and loadFrames fills both together.
     */
    String[] timeLabels;
    private SwipRefreshListener refreshListener;
    public SatelliteRunnable animRunnable;

    JMAGroundFragment fragmentRef;
    private boolean firstRun = true;
    /**
     * Index of the frame the runnable last moved to; it is kept across pause and play, so resuming
     * continues from here.
     */
    int frameIndex = 0;
    String timeZoneSuffix =" (UTC+9)";

    public CusTransitionDrawable transDrawable;
    public CusTransitionDrawable tmpTransDrawable;
    /**
     * Created on the thread that builds the fragment, so the posted runnable runs on that thread
     * and may update the views.
     */
    public Handler handler = new Handler();

    public static JMAGroundFragment newInstance(JMAActivity.FragmentPageCode view_section_code, String TITLE)
    {
        pageCode = view_section_code;
        sectionTitle = TITLE;
        return new JMAGroundFragment();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        context = activity;

        // pageCode stays null until newInstance has run; once it is set, the activity must be a
        // JMAActivity or the cast throws.
        if(pageCode != null){
            ((JMAActivity) activity).onSectionAttached(pageCode, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.jmaground_main, container, false);
        // Cleared so the next play click calls initPlay and reads the directory again, which picks
        // up frames from the download that caused this rebuild.
        transDrawable = null;
        fragmentRef = this;
        MyFunc.systemGC();

        SwipeRefreshLayout mSwipeLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.jmaground_swipe_container);

        refreshListener = new SwipRefreshListener(this, mSwipeLayout);
        mSwipeLayout.setOnRefreshListener(refreshListener);
        mSwipeLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3, R.color.refresh_progress_bg);

        // Without external storage there is nowhere to read frames, so the view is returned before
        // the play and pause listeners are wired or a download starts.
        if(!MyFunc.hasSDCard()){
            if(isAdded())Toast.makeText(context, context.getString(R.string.jmabandimg_toast_notsdcard), Toast.LENGTH_SHORT).show();
            return rootView;
        }

        final ImageView playBtn = (ImageView) rootView.findViewById(R.id.jmaground_ctrlbar_play);
        final ImageView pauseBtn = (ImageView) rootView.findViewById(R.id.jmaground_ctrlbar_pause);
        // One runnable is shared by both listeners, so pause removes the same instance that play
        // posted.
        animRunnable = new SatelliteRunnable(this, context, rootView);
        playBtn.setOnClickListener(new JMAGroundPanelPlayListener(context, this, pauseBtn, animRunnable));
        pauseBtn.setOnClickListener(new JMAGroundPanelPauseListener(this, playBtn, animRunnable));

        SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);
        if(!JMAActivity.is24HourFormat)sdf=new SimpleDateFormat("MM-dd hh:mm a",WorldTime.CONF_LOCALE);
        TextView time_view = (TextView)rootView.findViewById(R.id.jmaground_ctrlbar_timelabel);
        // Until a frame loads, the label shows the device's current time marked "(Mobi)" instead
        // of timeZoneSuffix.
        time_view.setText(sdf.format(new Date()) + " (Mobi)");

        int jpg_cnt = FileSystem.getFileCount(SDCardPath, ".jpg");
        long lastDwnTime = PrefSystem.getJMAGroundTime(context);

        // Play cached frames if they are recent enough, otherwise download new ones
        if(System.currentTimeMillis() - lastDwnTime <= MyFunc.halfHour && jpg_cnt != 0){
            // Checking the flag avoids posting a second copy of the runnable, which would advance
            // two frames per second.
            if(!animRunnable.animationFlag){
                playBtn.performClick();
            }
        }else{
            if(MyFunc.isNetWorkConn(context)){
                // The results come back through this fragment's onAsync_DwnJMAGround callbacks.
                Async_DownloadJMAGround getJMA = new Async_DownloadJMAGround(null, fragmentRef, context, true, true, true);

                // From Honeycomb on, plain execute runs AsyncTasks one after another on a single
                // thread, so the thread-pool executor lets this download run beside other tasks.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                    getJMA.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                }else{
                    getJMA.execute();
                }
            }
            else{
                if(isAdded())Toast.makeText(context, context.getString(R.string.connect_err), Toast.LENGTH_SHORT).show();

                // When offline, whatever is cached still plays; the play listener shows a no-file
                // toast if there are none.
                if(!animRunnable.animationFlag){
                    playBtn.performClick();
                }
            }
        }

        return rootView;
    }

    @Override
    public void onAsync_DwnJMAGroundCanceled()
    {
        // Each of the three callbacks stops the swipe spinner and clears the listener's refreshing
        // guard, so a new swipe can start another download.
        if(refreshListener != null){
            refreshListener.setSwipeLayoutRefresh(false);
        }
    }

    @Override
    public void onAsync_DwnJMAGroundFailed()
    {
        if(refreshListener != null){
            refreshListener.setSwipeLayoutRefresh(false);
        }
    }

    @Override
    public void onAsync_DwnJMAGroundCompleted()
    {
        if(refreshListener != null){
            refreshListener.setSwipeLayoutRefresh(false);
        }

        // onCreateView compares against this completion time, so the rebuild that follows finds
        // the cache fresh and plays it instead of downloading again.
        PrefSystem.setJMAGroundTime(context, System.currentTimeMillis());

        // Detach and re-attach to rebuild the view with the downloaded frames. A fragment that has
        // left its activity has no view to rebuild. The pair leaves no state to save, so it may
        // come after onSaveInstanceState.
        if(!isAdded()) return;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.detach(fragmentRef);
        ft.attach(fragmentRef);
        ft.commitAllowingStateLoss();
    }

    public void initPlay()
    {
        // Called from the play listener whenever transDrawable is null.
        transDrawable  = loadFrames(SDCardPath);
        // Null when the directory is missing or empty, or when no file has a numeric ".jpg" name.
        if(transDrawable == null){
            Toast.makeText(context, context.getString(R.string.toast_loadfile_nofound), Toast.LENGTH_SHORT).show();
        }
        else{
            ImageView backView = (ImageView) rootView.findViewById(R.id.jmaground_background_img);
            backView.setBackgroundDrawable(transDrawable);
            // Resetting shows layer 0 first, which matches seek bar progress 0 and timeLabels[0].
            transDrawable.resetTransition();

            SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);
            if(!JMAActivity.is24HourFormat)sdf=new SimpleDateFormat("MM-dd hh:mm a",WorldTime.CONF_LOCALE);
            TextView time_view = (TextView)rootView.findViewById(R.id.jmaground_ctrlbar_timelabel);
            time_view.setText(sdf.format(WorldTime.strToDate(timeLabels[0])) + timeZoneSuffix);

            SeekBar fbar = (SeekBar) rootView.findViewById(R.id.jmaground_ctrlbar_seekbar);
            // One seek step per frame; for example, 6 layers give a range of 0 to 5.
            fbar.setMax(transDrawable.getNumberOfLayers() - 1);
            fbar.setProgress(0);
            fbar.setOnSeekBarChangeListener(new GroundSeekBarListener(this, context));
        }
    }

    private CusTransitionDrawable loadFrames(String loadPath)
    {
        File[] fileList;
        long fileTime;
        // Truncates each file time to its hour in the formatter's default time zone; a file
        // stamped 09:47 becomes "… 09:00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH", WorldTime.CONF_LOCALE);
        List<Drawable> drawList = new ArrayList<Drawable>();
        List<String> nameList = new ArrayList<String>();

        fileList = new File(loadPath).listFiles();
        if (fileList == null) {
            return null;
        }

        Drawable[] drawables;
        CusTransitionDrawable japanLayerDrawable = null;
        List<File> array_fileList = new ArrayList<File>();
        array_fileList.addAll(Arrays.asList(fileList));

        if (array_fileList.size() == 0)return null;
        // isDownloadNeeded uses the same comparator and treats the last file in that order as the
        // newest.
        Collections.sort(array_fileList, new FileNameComparator(this));
        for (File subFile : array_fileList) {
            String fileName = subFile.getName();
            // Non-jpg and non-numeric names are skipped, so the layer count can be lower than the
            // file count, but drawList and nameList always grow together and their indexes line
            // up.
            if(!subFile.getName().endsWith(".jpg"))continue;
            else{
                fileName = fileName.replace(".jpg", "");
                Date date = new Date();
                if(!MyFunc.isNumeric(fileName))continue;

                fileTime = Long.parseLong(fileName);
                date = new Date(fileTime);
                drawList.add(MyFunc.getSDCardImage(context, loadPath, subFile.getName()));
                nameList.add(sdf.format(date)+":00:00");
            }
        }

        if(drawList.size() == 0)return null;
        drawables = drawList.toArray(new Drawable[0]);
        timeLabels = nameList.toArray(new String[0]);
        japanLayerDrawable = new CusTransitionDrawable(drawables);

        // Gives each layer an id equal to its index.
        for (int i = 0; i < japanLayerDrawable.getNumberOfLayers(); i++) {
            japanLayerDrawable.setId(i, i);
        }

        return japanLayerDrawable;
    }

    // True when there are no cached frames or the newest one is older than the current hour
    final boolean isDownloadNeeded()
    {
        File[] fileList = new File(SDCardPath).listFiles();
        if (fileList == null) {
            return true;
        }

        List<File> array_fileList = new ArrayList<File>();
        array_fileList.addAll(Arrays.asList(fileList));

        if (array_fileList.size() == 0)return true;
        Collections.sort(array_fileList, new FileNameComparator(this));

        String serverTime = PrefSystem.getServerTime(context);
        long systemTime = PrefSystem.getUserTimeInMillis(context);
        WorldTime wt = new WorldTime(serverTime, JMASateFragment.timezoneId, systemTime);
        // The current hour, from the stored server time, the JMASateFragment zone and the user
        // time, truncated to ":00:00" and turned into milliseconds for comparison with the newest
        // frame.
        long cur_hour = WorldTime.strToDate(wt.getGridDateHour()+":00:00").getTime();

        long max_hour = 0;
        // Only the last file in sorted order is checked; if its name is not a numeric .jpg, the
        // method falls through to false.
        String fileName = array_fileList.get(array_fileList.size()-1).getName();
        if(fileName.endsWith(".jpg")){
            fileName = fileName.replace(".jpg", "");
            if(MyFunc.isNumeric(fileName)){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH", WorldTime.CONF_LOCALE);
                Date date0 = new Date(Long.parseLong(fileName));
                String dateStr = sdf.format(date0)+":00:00";
                // Both sides are truncated to the hour; for example, a current hour of 14:00
                // against a newest file from 13:52 (13:00) returns true, while a file from 14:05
                // returns false.
                max_hour = WorldTime.strToDate(dateStr).getTime();

                Log.e("cur_hour", cur_hour + "");
                Log.e("max_hour", max_hour + "");
                if(cur_hour > max_hour){
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Clicking pause removes the pending frame step so the animation does not keep running
        // while the fragment is hidden; without a listener, as in the no-storage case, the click
        // does nothing.
        ImageView pauseBtn = (ImageView) rootView.findViewById(R.id.jmaground_ctrlbar_pause);
        pauseBtn.performClick();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        releaseBackground();
        System.gc();
    }

    public void releaseBackground()
    {
        // Each view's source drawable must be a BitmapDrawable or null, because the cast throws
        // otherwise; bitmaps that are already recycled are skipped.
        ImageView view = (ImageView)rootView.findViewById(R.id.jmaground_background_img);
        if(view != null){
            BitmapDrawable bitmapDrawable = (BitmapDrawable)view.getDrawable();
            if(bitmapDrawable != null){
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if(bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
        }

        view = (ImageView)rootView.findViewById(R.id.jmaground_obj_img);
        if(view != null){
            BitmapDrawable bitmapDrawable = (BitmapDrawable)view.getDrawable();
            if(bitmapDrawable != null){
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if(bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
        }

        view = (ImageView)rootView.findViewById(R.id.jmaground_marker_img);
        if(view != null){
            BitmapDrawable bitmapDrawable = (BitmapDrawable)view.getDrawable();
            if(bitmapDrawable != null){
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if(bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Each run, while animationFlag is set, advances one frame, updates the label and the seek
     * bar, and posts itself again after 1000 ms; clearing the flag ends the chain at the next run
     * even if the callback is still queued.
     */
    public static class SatelliteRunnable implements Runnable
    {
        final JMAGroundFragment fragment;
        public boolean animationFlag;
        private Context context;
        private View rootView;
        private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);

        public SatelliteRunnable(JMAGroundFragment fragment, Context context, View rootView)
        {
            super();
            this.fragment = fragment;

            animationFlag = false;
            this.context = context;
            this.rootView = rootView;
            // The 12- or 24-hour format is chosen once here, so a change of setting applies only
            // to a runnable built later.
            if(!JMAActivity.is24HourFormat)timeFormat=new SimpleDateFormat("MM-dd hh:mm a",WorldTime.CONF_LOCALE);
        }

        public void run()
        {
            if(animationFlag){
                CusTransitionDrawable transdrawable = fragment.transDrawable;
                int frame_idx = fragment.frameIndex;

                if(transdrawable != null){
                    // startTransition returns the index of the new frame, which is saved to
                    // frameIndex and used as the index into timeLabels and the seek bar.
                    frame_idx = transdrawable.startTransition(frame_idx, 0);
                    fragment.frameIndex = frame_idx;
                    String label = fragment.timeLabels[frame_idx];

                    if(label != null){
                        TextView time_view = (TextView)rootView.findViewById(R.id.jmaground_ctrlbar_timelabel);
                        time_view.setText(timeFormat.format(WorldTime.strToDate(label)) + fragment.timeZoneSuffix);
                    }

                    SeekBar fbar = (SeekBar) rootView.findViewById(R.id.jmaground_ctrlbar_seekbar);
                    fbar.setProgress(frame_idx);
                }

                // The runnable posts itself again even when transDrawable is null, so it keeps
                // checking once a second until frames are loaded.
                fragment.handler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * refreshing blocks a second download while one is running; setSwipeLayoutRefresh(false),
     * called from the download callbacks or the no-op branches, releases it.
     */
    public static class SwipRefreshListener implements SwipeRefreshLayout.OnRefreshListener
    {
        final JMAGroundFragment fragment;
        private boolean refreshing;
        private SwipeRefreshLayout layout;

        public SwipRefreshListener(JMAGroundFragment fragment, SwipeRefreshLayout sw)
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

                // Downloads if any test holds: the newest frame is from before the current hour,
                // the last download is older than MyFunc.halfHour, or there is no jpg. For
                // example, a download 10 minutes ago whose newest frame is from the previous hour
                // still triggers one.
                if(fragment.isDownloadNeeded() || System.currentTimeMillis() - lastDwnTime > MyFunc.halfHour || jpg_cnt == 0){
                    if(MyFunc.isNetWorkConn(fragment.context)){
                        // The flag is cleared before the pause click so that a run already
                        // executing does not post itself again; the click also removes queued
                        // callbacks and swaps the buttons.
                        if(fragment.animRunnable != null) fragment.animRunnable.animationFlag = false;
                        ImageView pauseBtn = (ImageView) fragment.rootView.findViewById(R.id.jmaground_ctrlbar_pause);
                        pauseBtn.performClick();

                        SeekBar fbar = (SeekBar) fragment.rootView.findViewById(R.id.jmaground_ctrlbar_seekbar);
                        fbar.setProgress(0);

                        Async_DownloadJMAGround getJMA = new Async_DownloadJMAGround(null, fragment.fragmentRef, fragment.context, true, true, true);
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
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
                    // Nothing new to fetch, so the spinner stops at once.
                    MyFunc.systemGC();
                    setSwipeLayoutRefresh(false);
                }
            }
        }
    }
}
