/*
 * Shows a looping animation of radar images cached on external storage for one chart type and one
 * region, with a seek bar, play and pause buttons, a swipe-to-refresh gesture and two spinners.
 * onCreateView starts on the precipitation chart for all of Japan, then either plays the cached
 * frames or starts Async_DownloadJMARadar. That task's callbacks stop the refresh indicator, stamp
 * the download time and restart playback. initPlay turns the sorted, numerically named .jpg files
 * into one CusTransitionDrawable plus a matching array of hour labels, and SatelliteRunnable steps
 * through them once a second on the shared Handler. Frames count as fresh when the last download
 * was at most half an hour ago, the folder holds at least one .jpg and, on the refresh paths,
 * needsUpdate finds no newer hour.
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

public class JMARadarFragment extends Fragment implements Async_DownloadJMARadar.Async_DwnJMARadarCallbacks{

	/**
	 * These are static, so each newInstance call overwrites the page code and title for every
	 * instance; onAttach reads the page code.
	 */
	private static JMAActivity.FragmentPageCode fragmentPageCode = null;
	private static String fragmentTitle = null;
	/**
	 * Absolute frame folder, built as the storage root plus buildRadarDir. onCreateView rewrites
	 * it, and initPlay, needsUpdate and both refresh paths read it.
	 */
	public static String SDCardPath_radar;
	/**
	 * The same folder without the storage prefix; in this file it is only logged.
	 */
	public static String SDCardDir_radar;
	View rootView;
	Context context;
	public static API_JMA.Type current_type;
	public static API_JMA.Area current_area;
	/**
	 * Self reference for the inner classes. It is set in onCreateView, so the refresh paths and
	 * resetPlayback need the view to exist first.
	 */
	JMARadarFragment fragment;
	public SatelliteRunnable animRunnable;
	public Handler handler = new Handler();
	/**
	 * Frames currently shown. Null means nothing is loaded, and SatelliteRunnable then only
	 * reposts itself.
	 */
	public CusTransitionDrawable transDrawable;
	public com.velterex.icsatellite_jp.CusTransitionDrawable tmpTransDrawable;
	private SwipRefreshListener refreshListener;
	private boolean isFirstLoad = true;
	/**
	 * One label per layer of transDrawable, in the same order, in "yyyy-MM-dd HH:00:00" form;
	 * loadFrames fills it as a side effect.
	 */
	String timeLabels[] ;
	/**
	 * Layer now shown. SatelliteRunnable sets it from startTransition's result and uses it to
	 * index timeLabels.
	 */
	int frameIndex = 0;
	String timeSuffix = " (UTC+9)";
	
	
	/**
	 * Maps a chart type and region to a folder under FileSystem.TileRootDir. For example, TORNADO
	 * with KANTO gives TileRootDir + "/Satellite/JMATornado/206".
	 */
	static String buildRadarDir(API_JMA.Type chartType, API_JMA.Area chartArea){

		// These defaults stay in place for any enum value that has no case below.
		String type = "JMAPrecpi", area = "000";
		
		
		switch(chartType){
		case PRECPI:
			type = "JMAPrecpi";
			break;
		case TORNADO:
			type = "JMATornado";
			break;
		case THUNDER:
			type = "JMAThunder";
			break;
		}
		
		switch(chartArea){
		case JAPAN:				// 日本
			area = "000";
			break;
		case HOKKAIDO_NW:		// 北海道 北西部
			area = "201";
			break;
		case HOKKAIDO_E:		// 北海道 東部
			area = "202";
			break;
		case HOKKAIDO_SW:		// 北海道 西部
			area = "203";
			break;
		case TOHOKU_N:			// 東北 北部
			area = "204";
			break;
		case TOHOKU_S:			// 東北 南部
			area = "205";
			break;
		case KANTO:				// 関東甲信
			area = "206";
			break;
		case KOSHIN:			// 甲神越
			area = "207";
			break;
		case HOKURIKU_E:		// 北陸 東部
			area = "208";
			break;
		case HOKURIKU_W:		// 北陸 西部
			area = "209";
			break;
		case TOKAI:				// 東海
			area = "210";
			break;
		case KINKI:				// 近畿
			area = "211";
			break;
		case CHUNGOKU:			// 中国
			area = "212";
			break;
		case SHIKOKU:			// 四国
			area = "213";
			break;
		case KYUSHU_N:			// 九州 北部
			area = "214";
			break;
		case KYUSHU_S:			// 九州 南部
			area = "215";
			break;
		case AMAMI:				// 奄美
			area = "216";
			break;
		case OKINAWA:			// 沖縄
			area = "217";
			break;
		case DAITO_JIMA:		// 大東島
			area = "218";
			break;
		case MIYAKOJIMA_YAEYAMA:// 宮古・八重山
			area = "219";
			break;
		}
		
		return FileSystem.TileRootDir + "/Satellite/" + type + "/" + area;
	}
	
	/**
	 * Joins the two parts by plain concatenation, so any separator must come from the parts
	 * themselves.
	 */
	static String prependSdCardPath(String dir){
		return FileSystem.getSDCardPath() + dir;
	}
	
	/**
	 * The arguments go into the static fields, so they are shared by all instances rather than
	 * kept per fragment.
	 */
	public static JMARadarFragment newInstance(JMAActivity.FragmentPageCode pageCode, String pageTitle) {
		JMARadarFragment fragment = new JMARadarFragment();
    	fragmentPageCode = pageCode;
    	fragmentTitle = pageTitle;
        return fragment;
    }

	@Override
    public void onAttach(Activity activity){
		super.onAttach(activity);
    	
    	context = activity;
    	
    	// Whenever a page code is set, the host must be a JMAActivity, or the cast throws
    	// ClassCastException.
    	if(fragmentPageCode != null){
			JMAActivity jmaActivity = (JMAActivity)activity;
	    	jmaActivity.onSectionAttached(fragmentPageCode, this);
		}
    }

	@Override
	public View onCreateView(
			LayoutInflater inflater, 
			ViewGroup container,
            Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.jma_radar_fragment, container, false);

		transDrawable = null;
		fragment = this;

		// Memory is freed before new frames are decoded.
		MyFunc.systemGC();

		// Each new view resets the static selection to precipitation for Japan and rebuilds both
		// paths from it.
		current_type = API_JMA.Type.PRECPI;
		current_area = API_JMA.Area.JAPAN;
		SDCardPath_radar = prependSdCardPath(buildRadarDir(current_type, current_area));
		SDCardDir_radar = buildRadarDir(current_type, current_area);
		
		final SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.jma_radar_refresh_layout);
		refreshListener = new SwipRefreshListener(swipeLayout);
        swipeLayout.setOnRefreshListener(refreshListener);
        swipeLayout.setColorSchemeResources(
        		R.color.holo_blue_light,
				R.color.holo_green_light,
				R.color.holo_orange_light,
				R.color.holo_red_light
        );
		
		// Without external storage the view is returned before the spinners, buttons and
		// animRunnable are set up. animRunnable stays null and the buttons get no listeners.
		if(!MyFunc.hasSDCard()){
			if(isAdded()) Toast.makeText(context, context.getString(R.string.jma_no_sd_card), Toast.LENGTH_SHORT).show();
			return rootView;
		}
		
		Spinner spinner1 = (Spinner)rootView.findViewById(R.id.jma_radar_type_spinner);
		setInitSpinnerType(context, spinner1, 0);
		
		Spinner spinner2 = (Spinner)rootView.findViewById(R.id.jma_radar_region_spinner);
		setInitSpinnerArea(context, spinner2, 0);
		
    	ImageView playBtn = (ImageView)rootView.findViewById(R.id.jma_radar_ctrl_play);
		ImageView pauseBtn = (ImageView)rootView.findViewById(R.id.jma_radar_ctrl_pause);
		
		animRunnable = new SatelliteRunnable(context, rootView);
		playBtn.setOnClickListener(new JMARadarPanelPlayListener(context, this, pauseBtn, animRunnable));
		pauseBtn.setOnClickListener(new JMARadarPanelPauseListener(this, playBtn, animRunnable));
		
		// Chooses a 12-hour pattern with AM/PM when the activity is not in 24-hour mode.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);
		if(!JMAActivity.is24HourFormat)
        	dateFormat = new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE);
		
		TextView timeView = (TextView)rootView.findViewById(R.id.jma_radar_times_view);
		String localStr = dateFormat.format(new Date());
		// Until frames load, the label shows the device's current time marked "(Mobi)".
		timeView.setText(localStr + " (Mobi)");
		
		/*
		 * Play the cached jpg frames if they are recent, otherwise download new ones
		 */
		int cnt = FileSystem.getFileCount(SDCardPath_radar, ".jpg");
		long timestamp = PrefSystem.getJMARadarTime(context);
		long now = System.currentTimeMillis();
		// Cached frames are reused when the last successful download is at most MyFunc.halfHour
		// old and at least one .jpg exists. Unlike the refresh paths, this check does not call
		// needsUpdate. Play is clicked only when the loop is idle.
		if(now - timestamp <= MyFunc.halfHour && cnt != 0){
			if(animRunnable.animationFlag == false) playBtn.performClick();
		}else{
			// When offline, cached frames are played anyway, even if they are stale or absent.
			if(!MyFunc.isNetWorkConn(context)){
				if(isAdded()) Toast.makeText(context, context.getString(R.string.internet_not_avail), Toast.LENGTH_SHORT).show();
				if(animRunnable.animationFlag == false) playBtn.performClick();
				return rootView;
			}
			Async_DownloadJMARadar dwnTask = new Async_DownloadJMARadar(null, this, context, true, true, true);
			// On Honeycomb and later the task runs on the thread pool, so it does not queue behind
			// other AsyncTasks on the serial executor. Its results come back through the callbacks
			// below.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) dwnTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[])null);
			else dwnTask.execute();
		}

		return rootView;
	}
	
	/***************************
	 * Callbacks
	 * @see com.velterex.icsatellite_jp.Async_DownloadJMARadar.Async_DwnJMARadarCallbacks
	 ***************************/
	@Override
	public void onAsync_DwnJMARadarCanceled() {
		// setSwipeLayoutRefresh(false) also clears the refreshing guard, so a later swipe can
		// start a new download.
		if(refreshListener != null) refreshListener.setSwipeLayoutRefresh(false);
	}
	@Override
	public void onAsync_DwnJMARadarFailed() {
		Log.e("onAsync_DwnJMARadarFailed", "onAsync_DwnJMARadarFailed");
		if(refreshListener != null) refreshListener.setSwipeLayoutRefresh(false);
	}
	@Override
	public void onAsync_DwnJMARadarCompleted() {

		Log.e("onAsync_DwnJMARadarCompleted", "onAsync_DwnJMARadarCompleted");
		if(refreshListener != null) refreshListener.setSwipeLayoutRefresh(false);
		// The time is stamped only on success, so after a failure or cancel the freshness check
		// still fails and the next check retries.
		PrefSystem.setJMARadarTime(context, System.currentTimeMillis());
		resetPlayback();
	}
	
	/***************************
	 * InitPlay
	 ***************************/
	public void initPlay(){
		
		transDrawable = loadFrames(SDCardPath_radar);
		if(transDrawable == null){
			Toast.makeText(context, context.getString(R.string.jma_failed_satellite_load), Toast.LENGTH_SHORT).show();
			return;
		}
		
		ImageView imgView = (ImageView)rootView.findViewById(R.id.jma_radar_panel_imgView1);
		imgView.setBackgroundDrawable(transDrawable);
		transDrawable.resetTransition();
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);
		if(!JMAActivity.is24HourFormat)
        	dateFormat = new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE);

		// The label starts at layer 0, matching resetTransition and the seek bar progress of 0.
		String localStr = dateFormat.format(WorldTime.strToDate(timeLabels[0]));
		TextView timeView = (TextView)rootView.findViewById(R.id.jma_radar_times_view);
		timeView.setText(localStr + timeSuffix);

		SeekBar seekBar = (SeekBar)rootView.findViewById(R.id.jma_radar_seekbar);
		// The seek bar runs from 0 to layers minus one; for example, 12 frames give positions 0 to
		// 11.
		seekBar.setMax(transDrawable.getNumberOfLayers()-1);
		seekBar.setProgress(0);
		seekBar.setOnSeekBarChangeListener(new RadarSeekBarListener(this, context));
	}


	/***************************
	 * loadFrames
	 * @param dir
	 ***************************/
	private CusTransitionDrawable loadFrames(String dir) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH", WorldTime.CONF_LOCALE);
        List<Drawable> drwList = new ArrayList<Drawable>();
		List<String> timeList = new ArrayList<String>();

		File rootDir = new File(dir);
		File[] list = rootDir.listFiles();

		if(list == null) return null;
		List<File> fileList = new ArrayList<File>();
		fileList.addAll(Arrays.asList(list));

		if(fileList.size() == 0)
			return null;

		// Frames play in the order that RadarFileComparator gives.
		Collections.sort(fileList, new RadarFileComparator(this));

        for(File e : fileList){
            if (e.getName().endsWith(".jpg")) {
				String fname = e.getName();
				// replace removes every ".jpg" in the name, not just the extension.
				String fnameP = fname.replace(".jpg", "");

				Date date = new Date();
				// Non-numeric names such as "a.jpg" are skipped entirely, so the drawable list and
				// the label list stay the same length and order.
				if(MyFunc.isNumeric(fnameP)){
					date = new Date(Long.parseLong(fnameP));
					drwList.add(MyFunc.getSDCardImage(context, dir, fname));
					String localStr = dateFormat.format(date);
					// The numeric name is read as epoch milliseconds and cut to the hour, so a
					// frame taken at 14:37 gets the label "... 14:00:00".
					timeList.add(localStr + ":00:00");
				}
			}
		}

		if(drwList.size() == 0) return null;
		Drawable[] drwArray = drwList.toArray(new Drawable[0]);
		// timeLabels is replaced here as a side effect, before the drawable is returned.
		timeLabels = timeList.toArray(new String[0]);
		CusTransitionDrawable transDrawable = new CusTransitionDrawable(drwArray);
		
		int size = transDrawable.getNumberOfLayers();
		for(int i=0; i<size; i++){
			// Each layer's id equals its index.
			transDrawable.setId(i, i);
		}
		
		return transDrawable;
	}

    /***************************
	 * setInitSpinnerType
	 ***************************/
	public void setInitSpinnerType(
			Context context, Spinner spinner, int id) {
		String[] items = context.getResources().getStringArray(R.array.jma_radar_type_array);

	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
	            context, android.R.layout.simple_spinner_item, items);

	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner.setAdapter(adapter);
	    spinner.setSelection(id);
	    spinner.setOnItemSelectedListener(new RadarTypeSpinnerListener(this));
	}

    /***************************
	 * setInitSpinnerArea
	 ***************************/
	public void setInitSpinnerArea(
			Context context, Spinner spinner, int id) {
		String[] items = context.getResources().getStringArray(R.array.jma_radar_region_array);

	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
	            context, android.R.layout.simple_spinner_item, items);

	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner.setAdapter(adapter);
	    spinner.setSelection(id);
	    spinner.setOnItemSelectedListener(new AreaSpinnerListener(this));
	}

	/*********************************
	 * SwipeRefreshListener
	 *********************************/
	public class SwipRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
		
		private SwipeRefreshLayout swipeLayout;
		/**
		 * Guards against a second download while one is running. Only
		 * setSwipeLayoutRefresh(false), called from the download callbacks or the early exits,
		 * clears it.
		 */
		private boolean refreshing = false;
		
		public SwipRefreshListener(SwipeRefreshLayout swipeLayout){
			this.swipeLayout = swipeLayout;
		}
		
		public void setSwipeLayoutRefresh(boolean isRefresh){
			swipeLayout.setRefreshing(isRefresh);
			refreshing = isRefresh;
		}
		
	    @Override
	    public void onRefresh() {
	    	
	    	// A repeat swipe during a refresh returns at once.
	    	if(!refreshing){
	    		refreshing = true;
	    	}else return;

			int cnt = FileSystem.getFileCount(SDCardPath_radar, ".jpg");
			long timestamp = PrefSystem.getJMARadarTime(context);
			long now = System.currentTimeMillis();
	    	// When fresh, this path only frees memory and stops the indicator; the frames are not
	    	// reloaded.
	    	if(!needsUpdate() && now - timestamp <= MyFunc.halfHour && cnt != 0){
				MyFunc.systemGC();
				setSwipeLayoutRefresh(false);
	    	}else{
	    		if(!MyFunc.isNetWorkConn(context)){
					Toast.makeText(context, context.getString(R.string.internet_not_avail), Toast.LENGTH_SHORT).show();
					setSwipeLayoutRefresh(false);
					return;
				}
				// The animation is stopped and rewound before downloading, so the loop does not
				// step frames while they are replaced.
				if(animRunnable != null) animRunnable.animationFlag = false;
				ImageView pauseBtn = (ImageView)rootView.findViewById(R.id.jma_radar_ctrl_pause);
				pauseBtn.performClick();
				SeekBar seekBar = (SeekBar)rootView.findViewById(R.id.jma_radar_seekbar);
				seekBar.setProgress(0);
				Async_DownloadJMARadar dwnTask = new Async_DownloadJMARadar(null, fragment, context, true, true, true);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) dwnTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[])null);
				else dwnTask.execute();
	    	}
	    }
	}
	
	/**
	 * Same decision as onRefresh but without the indicator or the guard. When the cache is fresh
	 * it replays it through resetPlayback. It expects animRunnable, so it needs the storage branch
	 * of onCreateView to have run.
	 */
	final void refresh(){
		int cnt = FileSystem.getFileCount(SDCardPath_radar, ".jpg");
		long timestamp = PrefSystem.getJMARadarTime(context);
		long now = System.currentTimeMillis();
		if(!needsUpdate() && now - timestamp <= MyFunc.halfHour && cnt != 0){
			resetPlayback();
			return;
		}else{
			if(!MyFunc.isNetWorkConn(context)){
				Toast.makeText(context, context.getString(R.string.internet_not_avail), Toast.LENGTH_SHORT).show();
				return;
			}
			animRunnable.animationFlag = false;
			ImageView pauseBtn = (ImageView)rootView.findViewById(R.id.jma_radar_ctrl_pause);
			pauseBtn.performClick();
			SeekBar seekBar = (SeekBar)rootView.findViewById(R.id.jma_radar_seekbar);
			seekBar.setProgress(0);
			Async_DownloadJMARadar dwnTask = new Async_DownloadJMARadar(null, fragment, context, true, true, true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) dwnTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[])null);
			else dwnTask.execute();
		}
	}
	/**
	 * Drops the loaded frames, then clicks pause before play, so any running loop is cancelled
	 * before playback starts again.
	 */
	private void resetPlayback(){
		fragment.transDrawable = null;
		ImageView pauseBtn = (ImageView)rootView.findViewById(R.id.jma_radar_ctrl_pause);
		pauseBtn.performClick();
		ImageView playBtn = (ImageView)rootView.findViewById(R.id.jma_radar_ctrl_play);
		playBtn.performClick();
	}
	/**
	 * Returns true when the folder cannot be listed or is empty, or when the current grid hour is
	 * later than the hour of the file sorted last.
	 */
	final boolean needsUpdate(){

		File rootDir = new File(SDCardPath_radar);
		File[] list = rootDir.listFiles();

		if(list == null) return true;

		Log.e("isNeedUpdate", SDCardPath_radar + "");
		Log.e("isNeedUpdate", SDCardDir_radar + "");

		List<File> fileList = new ArrayList<File>();
		fileList.addAll(Arrays.asList(list));
		if(fileList.size() == 0)
			return true;

		Collections.sort(fileList, new RadarFileComparator(this));
		String serverTime = PrefSystem.getServerTime(context);
		long userTimeInMills = PrefSystem.getUserTimeInMillis(context);
		// The current hour comes from the stored server time and user offset for
		// JMASateFragment.timezoneId, not from the device clock alone.
		WorldTime cityTime = new WorldTime(serverTime, JMASateFragment.timezoneId, userTimeInMills);
		
		Date cur_date = WorldTime.strToDate(cityTime.getGridDateHour() + ":00:00");
		long time = cur_date.getTime();
		
		// After sorting, only the last file is checked.
		String e = fileList.get(fileList.size()-1).getName();
		
		if(e.endsWith(".jpg")){
			String fname = e.replace(".jpg", "");
			Date date = new Date();
			if(MyFunc.isNumeric(fname)){
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH", WorldTime.CONF_LOCALE);
				date = new Date(Long.parseLong(fname));
				Date max_date = WorldTime.strToDate(dateFormat.format(date) + ":00:00");
				long max_time = max_date.getTime();
				Log.e("cur_hour", time + "");
				Log.e("max_hour", max_time + "");
				
				// For example, a last frame in the 14:00 hour with a current grid hour of 15:00
				// gives true; a current hour of 14:00 is equal, so the result is false.
				if(time > max_time) return true;
			}
		}
		
		// The result is also false when the last file is not a numerically named .jpg.
		return false;
	}


	@Override
	public void onPause(){
		super.onPause();
		// Clicking pause removes the pending animation step, so the loop does not run while the
		// fragment is paused.
		ImageView pauseBtn = (ImageView)rootView.findViewById(R.id.jma_radar_ctrl_pause);
		pauseBtn.performClick();
	}

    @Override
    public void onDestroy(){
		super.onDestroy();

		// Bitmaps are recycled before the garbage-collection request.
		releaseBackground();

		System.gc();
    }



	/**
	 * For each of the three panel views, takes the foreground drawable, casts it to BitmapDrawable
	 * and recycles its bitmap once; the isRecycled check prevents a second recycle.
	 */
	public void releaseBackground() {

		ImageView imageViewBackground = (ImageView) rootView.findViewById(R.id.jma_radar_panel_imgView1);
		if (imageViewBackground != null) {

			BitmapDrawable bitmapDrawable = (BitmapDrawable) imageViewBackground.getDrawable();
			if (bitmapDrawable != null) {
				Bitmap bmp = bitmapDrawable.getBitmap();
				if (bmp != null && !bmp.isRecycled()) {
					bmp.recycle();
				}
			}
		}

		ImageView imageViewBackground2 = (ImageView) rootView.findViewById(R.id.jma_radar_panel_imgView2);
		if (imageViewBackground2 != null) {

			BitmapDrawable bitmapDrawable = (BitmapDrawable) imageViewBackground2.getDrawable();
			if (bitmapDrawable != null) {
				Bitmap bmp = bitmapDrawable.getBitmap();
				if (bmp != null && !bmp.isRecycled()) {
					bmp.recycle();
				}
			}
		}

		ImageView imageViewBackground3 = (ImageView) rootView.findViewById(R.id.jma_radar_panel_imgView3);
		if (imageViewBackground3 != null) {

			BitmapDrawable bitmapDrawable = (BitmapDrawable) imageViewBackground3.getDrawable();
			if (bitmapDrawable != null) {
				Bitmap bmp = bitmapDrawable.getBitmap();
				if (bmp != null && !bmp.isRecycled()) {
					bmp.recycle();
				}
			}
		}
	}
	
	/*************************
	 * SatelliteRunnable
	 *************************/
	public class SatelliteRunnable implements Runnable {
		
		/**
		 * Each run checks this flag. While it is false, run does nothing and does not repost.
		 */
		public boolean animationFlag;
		private Context context;
		private View view;
		private SimpleDateFormat dateFormat;
		
		public SatelliteRunnable(Context context, View rootView) {
			animationFlag = false;
			dateFormat = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);
			this.context = context;
			view = rootView;
			
			if(!JMAActivity.is24HourFormat)
	        	dateFormat = new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE);
		}
		
		@Override
		public void run() {
			
			if(animationFlag){
				
				CusTransitionDrawable transDrawable = fragment.transDrawable;
				if(transDrawable != null){
					
					// startTransition returns the index of the new frame, which becomes the shared
					// position.
					fragment.frameIndex = transDrawable.startTransition(fragment.frameIndex, 0);
					// The index is valid for timeLabels because loadFrames builds the labels and
					// the layers in the same loop.
					String timeLabel = fragment.timeLabels[fragment.frameIndex];
					
					if(timeLabel != null){
						TextView timeView = (TextView)view.findViewById(R.id.jma_radar_times_view);
						timeView.setText(dateFormat.format(WorldTime.strToDate(timeLabel)) + fragment.timeSuffix);
					}
					
					SeekBar seekBar = (SeekBar)view.findViewById(R.id.jma_radar_seekbar);
					seekBar.setProgress(fragment.frameIndex);
				}
				
				// The step reposts every 1000 ms. The loop ends only when the flag is false at a
				// run or the pause listener removes the callback.
				handler.postDelayed(this, 1000);
			}
		}
		
	}
	
}
