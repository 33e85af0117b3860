/*
 * Shows JMA temperature images cached on the SD card for one area as a timed slideshow, with a
 * seek bar and a time label following the current frame. onCreateView either plays the cache or
 * starts an Async_DownloadJMATemp task, based on the last fetch time in PrefSystem, the number of
 * cached .jpg files and network state. Swipe-to-refresh and updateData repeat that choice and also
 * consult isDataOutdated. The download callbacks stop the refresh spinner, and on success
 * stopPlayback clears transDrawable so the play listener rebuilds it through initPlay.
 * SatelliteRunnable, posted on the shared handler, steps frames once per second while its
 * animationFlag is set, which the play and pause listeners set and clear.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class JMATempFragment extends Fragment implements Async_DownloadJMATemp.Async_DwnJMATempCallbacks {

    /**
     * Set in onAttach from the hosting activity and used for toasts, preferences and resources.
     */
    Context context;
    View rootView;
    /**
     * Static, so the chosen area is shared by every instance; onCreateView resets it to JAPAN.
     */
    public static API_JMA.Area_temp current_area;

    /**
     * Bound to the thread that constructs the fragment; both button listeners post and remove
     * SatelliteRunnable on it.
     */
    public Handler handler = new Handler();

    private boolean firstLoad = true;
    /**
     * SDCardDir is the area directory from getAreaDir and SDCardPath the same path under the SD
     * card root; both are static so JMATempPanelPlayListener can read SDCardPath without a
     * reference.
     */
    public static String SDCardDir, SDCardPath;

    /**
     * transDrawable holds the frames being shown; null means initPlay must rebuild it on the next
     * play.
     */
    public CusTransitionDrawable transDrawable, tmpTransDrawable;
    /**
     * Index of the frame on screen, updated by SatelliteRunnable from the value startTransition
     * returns.
     */
    int frameIndex = 0;
    /**
     * timeLabels holds one "yyyy-MM-dd HH:00:00" string per layer of transDrawable, in the same
     * order.
     */
    String timeLabels[], timeSuffix = " (UTC+9)";

    private SwipRefreshListener swipeListener;
    /**
     * Static so newInstance can hand them to the instance it creates; a later newInstance call
     * overwrites them for every instance.
     */
    private static JMAActivity.FragmentPageCode pageCode;
    private static String pageTitle;
    /**
     * Equals this once onCreateView has run, and is passed as the download callback target,
     * including from SwipRefreshListener.
     */
    JMATempFragment self;

    // Maps an area to its image sub-directory under the tile root.
    static String getAreaDir(API_JMA.Area_temp v) {
        // Values not matched by the switch keep this default, the same directory as JAPAN. For
        // example KANTO yields TileRootDir + "/Satellite/JMATemp/206".
        String dir = "000";
        switch (v) {
            case JAPAN: {
                dir = "000";
            }
            break;
            case HOKKAIDO_NW: {
                dir = "201";
            }
            break;
            case HOKKAIDO_E: {
                dir = "202";
            }
            break;
            case HOKKAIDO_SW: {
                dir = "203";
            }
            break;
            case TOHOKU_N: {
                dir = "204";
            }
            break;
            case TOHOKU_S: {
                dir = "205";
            }
            break;
            case KANTO: {
                dir = "206";
            }
            break;
            case KOSHIN: {
                dir = "207";
            }
            break;
            case HOKURIKU_E: {
                dir = "208";
            }
            break;
            case HOKURIKU_W: {
                dir = "209";
            }
            break;
            case TOKAI: {
                dir = "210";
            }
            break;
            case KINKI: {
                dir = "211";
            }
            break;
            case CHUNGOKU: {
                dir = "212";
            }
            break;
            case SHIKOKU: {
                dir = "213";
            }
            break;
            case KYUSHU_N: {
                dir = "214";
            }
            break;
            case KYUSHU_S: {
                dir = "215";
            }
            break;
            case AMAMI: {
                dir = "216";
            }
            break;
            case OKINAWA_DAITO_JIMA: {
                dir = "217";
            }
            break;
            case MIYAKOJIMA_YAEYAMA: {
                dir = "219";
            }
            break;
        }
        return FileSystem.TileRootDir + "/Satellite/JMATemp/" + dir;
    }

    /**
     * Prepends the SD card root to a path such as one from getAreaDir, giving the absolute
     * directory that is scanned for images.
     */
    static String buildSdCardPath(String path) {
        return FileSystem.getSDCardPath() + path;
    }

    /**
     * The fragment is built without arguments, so code and title go into static fields first; they
     * stay until the next call.
     */
    public static JMATempFragment newInstance(JMAActivity.FragmentPageCode code, String title) {
        pageCode = code;
        pageTitle = title;
        return new JMATempFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // Registers with the host only when newInstance has supplied a page code; the cast
        // requires the host to be a JMAActivity.
        if (pageCode != null)
            ((JMAActivity) activity).onSectionAttached(pageCode, this);
    }

    /**
     * Clearing transDrawable here forces initPlay on the first play of this view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_temp_d, container, false);
        transDrawable = null;
        self = this;
        MyFunc.systemGC();

        // Each new view starts on JAPAN; SDCardPath and SDCardDir below are derived from it.
        current_area = API_JMA.Area_temp.JAPAN;

        SDCardPath = buildSdCardPath(getAreaDir(current_area));
        SDCardDir = getAreaDir(current_area);

        SwipeRefreshLayout mainLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.ly_main);
        swipeListener = new SwipRefreshListener(mainLayout);
        mainLayout.setOnRefreshListener(swipeListener);
        mainLayout.setColorSchemeResources(R.color.yellow_500, R.color.light_blue_500, R.color.pink_500, R.color.green_500);

        // Without an SD card the method returns before the spinner, buttons and animRunnable are
        // set up, so the view stays inert.
        if (!MyFunc.hasSDCard()) {
            if (isAdded()) {
                Toast.makeText(context, context.getString(R.string.toast_nosdcard), Toast.LENGTH_SHORT).show();
            }
            return rootView;
        }

        Spinner spAreas = (Spinner) rootView.findViewById(R.id.sp_area);
        setInitSpinnerArea(context, spAreas, 0);
        final ImageView btnPlay = (ImageView) rootView.findViewById(R.id.btn_play);
        final ImageView btnPause = (ImageView) rootView.findViewById(R.id.btn_pause);

        // Created before the listeners because both capture this same instance, one setting its
        // flag and the other clearing it.
        animRunnable = new SatelliteRunnable(context, rootView);

        btnPlay.setOnClickListener(new JMATempPanelPlayListener(context, this, btnPause, animRunnable));
        btnPause.setOnClickListener(new JMATempPanelPauseListener(this, btnPlay, animRunnable));

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);
        if (!JMAActivity.is24HourFormat)
            sdf = new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE);
        TextView txtTitle = (TextView) rootView.findViewById(R.id.txt_timetitle);
        // Shows the device's current time until initPlay replaces it with the first frame's time
        // and the " (UTC+9)" suffix.
        txtTitle.setText(sdf.format(new Date()) + " (Mobi)");

        int numImages = FileSystem.getFileCount(SDCardPath, ".jpg");
        long last = PrefSystem.getJMATempTime(context);
        long now = System.currentTimeMillis();

        // The cache counts as fresh when the last recorded fetch is within MyFunc.halfHour and at
        // least one .jpg exists; then playback starts unless already running, otherwise a fetch is
        // attempted.
        if (now - last <= MyFunc.halfHour && numImages != 0) {
            if (!animRunnable.animationFlag) {
                btnPlay.performClick();
            }
        } else {
            // Offline with stale data, whatever is cached is still played; the play listener shows
            // no_data if nothing is.
            if (!MyFunc.isNetWorkConn(context)) {
                if (isAdded()) {
                    Toast.makeText(context, context.getString(R.string.toast_nointrenet), Toast.LENGTH_SHORT).show();
                }
                if (!animRunnable.animationFlag) {
                    btnPlay.performClick();
                }
                return rootView;
            }

            Async_DownloadJMATemp tskDwnJMATemp = new Async_DownloadJMATemp(null, this, context, true, true, true);
            // From HONEYCOMB on, AsyncTask runs tasks serially by default, so the thread pool
            // executor lets this task run alongside others.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                tskDwnJMATemp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            else
                tskDwnJMATemp.execute();
        }

        return rootView;
    }

    @Override
    public void onAsync_DwnJMATempCanceled() {
        if (swipeListener != null)
            swipeListener.setSwipeLayoutRefresh(false);
    }

    /**
     * Failure only stops the spinner; the fetch time is not updated, so the next check still
     * treats the cache as stale.
     */
    @Override
    public void onAsync_DwnJMATempFailed() {
        if (swipeListener != null)
            swipeListener.setSwipeLayoutRefresh(false);
    }

    /**
     * Recording the fetch time makes the freshness checks see new data for the next
     * MyFunc.halfHour; stopPlayback then reloads frames from disk.
     */
    @Override
    public void onAsync_DwnJMATempCompleted() {
        if (swipeListener != null)
            swipeListener.setSwipeLayoutRefresh(false);
        long now = System.currentTimeMillis();
        PrefSystem.setJMATempTime(context, now);
        stopPlayback();
    }

    public SatelliteRunnable animRunnable;

    /**
     * If no frames load, it shows no_data and leaves transDrawable null, so the next play tries
     * again.
     */
    public void initPlay() {
        transDrawable = loadTransitionDrawable(SDCardPath);
        if (transDrawable == null) {
            Toast.makeText(context, context.getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            return;
        }
        ImageView imglayer = (ImageView) rootView.findViewById(R.id.img_tempall2);
        imglayer.setBackgroundDrawable(transDrawable);
        transDrawable.resetTransition();

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);
        if (!JMAActivity.is24HourFormat)
            sdf = new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE);
        TextView txtTitle = (TextView) rootView.findViewById(R.id.txt_timetitle);
        // timeLabels[0] matches layer 0, the frame shown first.
        txtTitle.setText(sdf.format(WorldTime.strToDate(timeLabels[0])) + timeSuffix);

        SeekBar sb = (SeekBar) rootView.findViewById(R.id.seekbar);
        // Max is the layer count minus one so progress equals the frame index; with 12 frames the
        // range is 0 to 11.
        sb.setMax(transDrawable.getNumberOfLayers() - 1);
        sb.setProgress(0);
        sb.setOnSeekBarChangeListener(new TempSeekBarListener(this, context));
    }

    /**
     * Each .jpg named by a millisecond timestamp becomes one layer, labelled with that instant cut
     * to the hour, formatted "yyyy-MM-dd HH" plus ":00:00". Returns null when the directory can't
     * be listed, is empty or yields no such image.
     */
    private CusTransitionDrawable loadTransitionDrawable(String dirPath) {

        SimpleDateFormat fdf = new SimpleDateFormat("yyyy-MM-dd HH", WorldTime.CONF_LOCALE);

        ArrayList<Drawable> lstImage = new ArrayList<Drawable>();
        ArrayList<String> lstTime = new ArrayList<String>();
        File f = new File(dirPath);
        File[] allFiles = f.listFiles();
        // listFiles returns null when the path is missing or not a directory.
        if (allFiles == null) {
            return null;
        }
        List<File> lstFiles = new ArrayList<File>();
        lstFiles.addAll(Arrays.asList(allFiles));

        if (lstFiles.size() == 0) {
            return null;
        }

        // Layers and labels follow TempFileComparator's order, which is the order the animation
        // plays.
        Collections.sort(lstFiles, new TempFileComparator(this));

        for (File fi : lstFiles) {
            if (fi.getName().endsWith(".jpg")) {
                String fileName = fi.getName();
                String numericName = fileName.replace(".jpg", "");
                Date fileDate = new Date();

                // Files whose stem is not numeric are skipped, so an image and its label are
                // always added together and stay aligned by index.
                if (MyFunc.isNumeric(numericName)) {
                    fileDate = new Date(Long.parseLong(numericName));
                    lstImage.add(MyFunc.getSDCardImage(context, dirPath, fileName));
                    lstTime.add(fdf.format(fileDate) + ":00:00");
                }
            }
        }

        if (lstImage.size() == 0) {
            return null;
        }

        Drawable layers[] = lstImage.toArray(new Drawable[0]);
        // Replaced only when at least one image loaded; an early null return keeps the previous
        // labels.
        timeLabels = lstTime.toArray(new String[0]);
        CusTransitionDrawable trDrawable = new CusTransitionDrawable(layers);
        // Each layer's id is set to its own index.
        for (int i = 0; i < trDrawable.getNumberOfLayers(); i++) {
            trDrawable.setId(i, i);
        }

        return trDrawable;
    }

    /**
     * Fills the area spinner from the spinner_temp array and selects position;
     * TempAreaSelectListener handles later choices.
     */
    public void setInitSpinnerArea(Context context, Spinner sp, int position) {
        String arrayAreas[] = context.getResources().getStringArray(R.array.spinner_temp);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrayAreas);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);
        sp.setSelection(position);
        sp.setOnItemSelectedListener(new TempAreaSelectListener(this));
    }

    /**
     * Refresh without the swipe gesture: fresh data only restarts playback, offline shows a toast,
     * otherwise playback stops, the seek bar resets and a download starts. Fresh here also needs
     * isDataOutdated to be false.
     */
    final void updateData() {
        int numImages = FileSystem.getFileCount(SDCardPath, ".jpg");
        long last = PrefSystem.getJMATempTime(context);

        if (!isDataOutdated() && System.currentTimeMillis() - last <= MyFunc.halfHour && numImages != 0) {
            stopPlayback();
        } else if (!MyFunc.isNetWorkConn(context)) {
            Toast.makeText(context, context.getString(R.string.toast_nointrenet), Toast.LENGTH_SHORT).show();
        } else {
            // Cleared before the pause click so the loop ends even if the pause listener skips
            // clearing it when the fragment has no handler.
            animRunnable.animationFlag = false;
            ImageView btnPause = (ImageView) rootView.findViewById(R.id.btn_pause);
            btnPause.performClick();

            SeekBar sb = (SeekBar) rootView.findViewById(R.id.seekbar);
            sb.setProgress(0);

            Async_DownloadJMATemp tskDwnJMATemp = new Async_DownloadJMATemp(null, self, context, true, true, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                tskDwnJMATemp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            else
                tskDwnJMATemp.execute();
        }
    }

    /**
     * Swipe-to-refresh using the same freshness rules as updateData. refreshing blocks a second
     * swipe until setSwipeLayoutRefresh(false) comes from a download callback or an early exit.
     */
    public class SwipRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        private SwipeRefreshLayout layout;
        private boolean refreshing = false;

        public SwipRefreshListener(SwipeRefreshLayout layout) {
            this.layout = layout;
        }

        /**
         * Keeps the spinner and the refreshing flag in step.
         */
        public void setSwipeLayoutRefresh(boolean refresh) {
            this.layout.setRefreshing(refresh);
            this.refreshing = refresh;
        }

        @Override
        public void onRefresh() {
            if (refreshing) {
                return;
            }

            refreshing = true;

            int numImages = FileSystem.getFileCount(SDCardPath, ".jpg");

            long last = PrefSystem.getJMATempTime(context);
            long now = System.currentTimeMillis();

            // Any one of these triggers a download: the newest cached hour is behind the server
            // hour, the last fetch is older than MyFunc.halfHour, or no .jpg is cached.
            if (isDataOutdated() || (now - last > MyFunc.halfHour) || numImages == 0) {
                if (!MyFunc.isNetWorkConn(context)) {
                    Toast.makeText(context, context.getString(R.string.toast_nointrenet), Toast.LENGTH_SHORT).show();
                    setSwipeLayoutRefresh(false);
                    return;
                }

                // animRunnable is null when onCreateView returned early for lack of an SD card.
                if (animRunnable != null) animRunnable.animationFlag = false;
                ImageView btnPause = (ImageView) rootView.findViewById(R.id.btn_pause);
                btnPause.performClick();

                SeekBar sb = (SeekBar) rootView.findViewById(R.id.seekbar);
                sb.setProgress(0);

                Async_DownloadJMATemp tskDwnJMATemp = new Async_DownloadJMATemp(null, self, context, true, true, true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    tskDwnJMATemp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                else
                    tskDwnJMATemp.execute();
            } else {
                // Data is fresh, so nothing is fetched and the spinner just stops.
                MyFunc.systemGC();
                setSwipeLayoutRefresh(false);
            }
        }
    };

    /**
     * Each run shows one frame and reposts itself while animationFlag is true, so clearing the
     * flag or removing its callbacks ends the loop.
     */
    public class SatelliteRunnable implements Runnable {

        public boolean animationFlag = false;
        private View rootView;
        private Context context;
        private SimpleDateFormat fdf;

        public SatelliteRunnable(Context context, View rootView) {
            this.animationFlag = false;
            // The time format is chosen once here from is24HourFormat, so a later change only
            // affects a new runnable.
            this.fdf = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);
            this.context = context;
            this.rootView = rootView;

            if (!JMAActivity.is24HourFormat)
                this.fdf = new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE);
        }

        @Override
        public void run() {
            // With the flag false nothing is reposted, which ends the loop.
            if (animationFlag) {
                CusTransitionDrawable layers = transDrawable;
                int frameIndex = JMATempFragment.this.frameIndex;
                // While transDrawable is null, for instance between stopPlayback and initPlay, no
                // frame is drawn but the loop keeps going.
                if (layers != null) {

                    // startTransition returns the index of the frame to show; that index also
                    // picks the time label and the seek bar position.
                    frameIndex = layers.startTransition(frameIndex, 0);
                    JMATempFragment.this.frameIndex = frameIndex;
                    String ft = timeLabels[frameIndex];

                    if (ft != null) {
                        TextView txtTitle = (TextView) rootView.findViewById(R.id.txt_timetitle);
                        txtTitle.setText(fdf.format(WorldTime.strToDate(ft)) + timeSuffix);
                    }

                    SeekBar sb = (SeekBar) rootView.findViewById(R.id.seekbar);
                    sb.setProgress(frameIndex);
                }
                // Reposted on the fragment's handler every 1000 ms.
                handler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * Clearing transDrawable before the clicks makes the play listener call initPlay and reload
     * frames from disk; pause runs first so pending callbacks are removed and only one loop is
     * posted afterwards.
     */
    private void stopPlayback() {
        self.transDrawable = null;
        ImageView btnPause = (ImageView) rootView.findViewById(R.id.btn_pause);
        btnPause.performClick();
        ImageView btnPlay = (ImageView) rootView.findViewById(R.id.btn_play);
        btnPlay.performClick();
    }

    // True when there are no cached images or the newest one is older than the current server hour.
    final boolean isDataOutdated() {
        File f = new File(SDCardPath);
        File[] allFiles = f.listFiles();
        if (allFiles == null) {
            return true;
        }

        List<File> lstFiles = new ArrayList<File>();
        lstFiles.addAll(Arrays.asList(allFiles));

        if (lstFiles.size() == 0) {
            return true;
        }

        Collections.sort(lstFiles, new TempFileComparator(this));

        // The current hour comes from the stored server time and user time in JMASateFragment's
        // time zone, cut to the hour.
        String serverTime = PrefSystem.getServerTime(context);
        long userTimeInMillis = PrefSystem.getUserTimeInMillis(context);
        WorldTime wt = new WorldTime(serverTime, JMASateFragment.timezoneId, userTimeInMillis);
        long cur_hour = WorldTime.strToDate(wt.getGridDateHour() + ":00:00").getTime();

        // Only the last file after sorting is checked, and if its name is not a numeric .jpg the
        // data counts as current. Example: a file from 10:xx gives max_hour 10:00, so a server
        // hour of 11:00 means outdated and 10:00 does not.
        File last_file = lstFiles.get(lstFiles.size() - 1);
        String filename = last_file.getName();
        if (filename.endsWith(".jpg")) {
            String numericName = filename.replace(".jpg", "");
            if (MyFunc.isNumeric(numericName)) {
                Date fileDate = new Date(Long.parseLong(numericName));
                SimpleDateFormat fdf2 = new SimpleDateFormat("yyyy-MM-dd HH", WorldTime.CONF_LOCALE);
                long max_hour = WorldTime.strToDate(fdf2.format(fileDate) + ":00:00").getTime();
                Log.e("cur_hour", cur_hour + "");
                Log.e("max_hour", max_hour + "");

                if (cur_hour > max_hour) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        ImageView btnPause = (ImageView) rootView.findViewById(R.id.btn_pause);
        btnPause.performClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseBackground();
        System.gc();
    }

    /**
     * Recycles the bitmap behind the foreground drawable of three image views, skipping a missing
     * view, a missing drawable or a bitmap already recycled. Each getDrawable result is cast to
     * BitmapDrawable.
     */
    public void releaseBackground() {
        ImageView layer0 = (ImageView) rootView.findViewById(R.id.img_tempall2);
        if (layer0 != null) {
            BitmapDrawable bd0 = (BitmapDrawable) layer0.getDrawable();
            if (bd0 != null) {
                Bitmap bmp0 = bd0.getBitmap();
                if (bmp0 != null && !bmp0.isRecycled()) {
                    bmp0.recycle();
                }
            }
        }

        ImageView layer1 = (ImageView) rootView.findViewById(R.id.img_tempborder);
        if (layer1 != null) {
            BitmapDrawable bd1 = (BitmapDrawable) layer1.getDrawable();
            if (bd1 != null) {
                Bitmap bmp1 = bd1.getBitmap();
                if (bmp1 != null && !bmp1.isRecycled()) {
                    bmp1.recycle();
                }
            }
        }

        ImageView layer2 = (ImageView) rootView.findViewById(R.id.img_tempmap);
        if (layer2 != null) {
            BitmapDrawable bd2 = (BitmapDrawable) layer2.getDrawable();
            if (bd2 != null) {
                Bitmap bmp2 = bd2.getBitmap();
                if (bmp2 != null && !bmp2.isRecycled()) {
                    bmp2.recycle();
                }
            }
        }
    }
}
