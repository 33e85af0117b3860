/*
 * Shows an hourly rain image sequence as a looping animation with a play/pause panel, a seek bar
 * and pull-to-refresh. onCreateView sets the area paths and wires the listeners, then either
 * starts a background download or plays the cached .jpg frames; the download callbacks store the
 * download time and reload playback. Frames are read from the area directory into a
 * CusTransitionDrawable with a parallel array of hour labels, and SatelliteRunnable steps through
 * them once per second on the fragment's handler. The play and pause listeners, the runnable and
 * the refresh listener share transDrawable, frameIndex, timeLabels and animationFlag, and a null
 * transDrawable means the frames are reloaded on the next play.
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

public class JMARainAccuFragment extends Fragment implements Async_DownloadJMARainAccu.Async_DwnJMARainAccuCallbacks {
	
	JMARainAccuFragment self;	
	/**
	 * Static so the play listener and the refresh listener can read the current area's directory;
	 * both values are recomputed each time onCreateView runs.
	 */
	public static String SDCardPath, SDCardDir;
	private boolean initialized;	
	
	public static API_JMA.Area_temp current_area;	
	/**
	 * Stored statically by newInstance because the constructor takes no arguments; onAttach reads
	 * pageCode to report this section to the activity.
	 */
	private static String sectionTitle;
	private static JMAActivity.FragmentPageCode pageCode;
	
	public JMARainAccuFragment(){
		
		this.initialized = true;	
	}

	/**
	 * Builds the tile directory of the given area
	 * */
	static String buildAreaDir(API_JMA.Area_temp area) {
		
		String subDir = "000";
		
		// Each listed area maps to its own three-digit subdirectory; JAPAN and any area not listed
		// here keep the default "000".
		switch (area) {
		case JAPAN:
			subDir = "000";
			break;
		case HOKKAIDO_NW:
			subDir = "201";
			break;
		case HOKKAIDO_E:
			subDir =  "202";
			break;
		case HOKKAIDO_SW:
			subDir =  "203";
			break;
		case TOHOKU_N:
			subDir =  "204";
			break;
		case TOHOKU_S:
			subDir =  "205";
			break;
		case KANTO:
			subDir =  "206";
			break;
		case KOSHIN:
			subDir =  "207";
			break;
		case HOKURIKU_E:
			subDir =  "208";
			break;
		case HOKURIKU_W:
			subDir =  "209";
			break;
		case TOKAI:
			subDir =  "210";
			break;
		case KINKI:
			subDir =  "211";
			break;
		case CHUNGOKU:
			subDir =  "212";
			break;
		case SHIKOKU:
			subDir =  "213";
			break;
		case KYUSHU_N:
			subDir =  "214";
			break;
		case KYUSHU_S:
			subDir =  "215";
			break;
		case AMAMI:
			subDir =  "216";
			break;
		case OKINAWA_DAITO_JIMA:
			subDir =  "217";
			break;
		case MIYAKOJIMA_YAEYAMA:
			subDir =  "219";
			break;
		}

		return FileSystem.TileRootDir +  "/Satellite/JMARainAccu/" + subDir;
	}
	
	static String buildSdPath(String areaDir) {
		
		// Prefixes the area directory with the SD card root, so SDCardPath and SDCardDir must be
		// rebuilt together whenever the area changes.
		return FileSystem.getSDCardPath() + areaDir;
	}
	
	
	public  static JMARainAccuFragment newInstance(JMAActivity.FragmentPageCode pageCode, 
			String sectionTitle) {
		JMARainAccuFragment.pageCode = pageCode;
		JMARainAccuFragment.sectionTitle = sectionTitle;
		
		return new JMARainAccuFragment();
	}

	Context context;
	
	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		this.context = activity;
		// When pageCode is set, the cast requires the host activity to be a JMAActivity.
		if (pageCode != null){
			((JMAActivity) activity).onSectionAttached(pageCode, this);
		}
	}
	
	View rootView;
	public Handler handler = new Handler();	
	public CusTransitionDrawable transDrawable, tmpTransDrawable;
	/**
	 * Index of the frame currently shown; SatelliteRunnable advances it, and it is kept across
	 * pause and play so playback resumes from it.
	 */
	int frameIndex = 0;
	private SwipRefreshListener swipeListener;
	public SatelliteRunnable animRunnable;
	String timeSuffix = " (UTC+9)";
	/**
	 * Hour labels parallel to the drawable layers: timeLabels[i] is the time of layer i, and both
	 * are filled by loadTransitionDrawable.
	 */
	String[] timeLabels;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.satellite_fragment, container, false);		
		
		MyFunc.systemGC();
		self = this;
		// Cleared so the first play click rebuilds the frames from disk through initPlay.
		transDrawable = null;		
		
		current_area = API_JMA.Area_temp.JAPAN;
		SDCardPath = buildSdPath(buildAreaDir(current_area));				
		SDCardDir = buildAreaDir(current_area);
		
		//Use to refresh current layout to get the newest satellite data manually
		final SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) 
				rootView.findViewById(R.id.area_swipe_container);		
		swipeListener = new SwipRefreshListener(this, swipeLayout);
		swipeLayout.setOnRefreshListener(swipeListener);
        swipeLayout.setColorSchemeResources(R.color.global_green, 
        		R.color.global_yellow, R.color.global_red, R.color.global_blue);
		
        //Populate Region Spinner
        if (!MyFunc.hasSDCard()){
			String no_sdcard = context.getString(R.string.no_sdcard);		
			if (isAdded()) {
				Toast.makeText(context, no_sdcard, Toast.LENGTH_SHORT).show();
			}
			
		} else {			
			
			Spinner spn_area = (Spinner) rootView.findViewById(R.id.spinner_rain_area);
			//Init spinner
	    	setInitSpinnerArea(this.context, spn_area, 0);	
			    
	    	ImageView btn_play = (ImageView) rootView.findViewById(R.id.sate_panel_play_btn);
	    	ImageView btn_pause = (ImageView) rootView.findViewById(R.id.sate_panel_pause_btn);
	    	animRunnable = new SatelliteRunnable(this, context, rootView);
	    	
	    	btn_play.setOnClickListener(new JMARainAccuPanelPlayListener(context, this, 
	    			btn_pause, animRunnable));
	    	btn_pause.setOnClickListener(new JMARainAccuPanelPauseListener(this, 
	    			btn_play, animRunnable));			
			
	    	SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);
			if (!JMAActivity.is24HourFormat){			
				sdf = new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE);
			}
			//Init phone time stamp (usage: in case net work issue)
			TextView txt_time = (TextView) rootView.findViewById(R.id.satellite_time_label);
			// Shows the device time with a " (Mobi)" marker until a frame label replaces it in
			// initPlay or in the runnable.
			txt_time.setText(sdf.format(new Date()) + " (Mobi)");
			
			//Download new images unless the cached ones are fresh
			int fileCount = FileSystem.getFileCount(SDCardPath, ".jpg");			
			long lastDownloadTime = PrefSystem.getJMARainAccuTime(context);			
			long cur_time = System.currentTimeMillis();
			long diff_time = cur_time - lastDownloadTime;

			// Downloads when the last recorded download is older than MyFunc.halfHour or no .jpg
			// is cached; unlike refreshData, this check does not call isDataStale.
			if (diff_time > MyFunc.halfHour || fileCount == 0){
				if (!MyFunc.isNetWorkConn(context)){
					String msgNoNetwork = context.getString(R.string.network_no);
					if (isAdded()) {
						Toast.makeText(context, msgNoNetwork, Toast.LENGTH_SHORT).show();
					}
					// Without a network connection, whatever is cached is played anyway; the
					// animationFlag check avoids posting the runnable a second time.
					if (!animRunnable.animationFlag){
						btn_play.performClick();						
					}
					return rootView;					
				}

				// The fragment itself receives the completion, failure and cancel callbacks; on
				// API 11 and later the task runs on the shared thread pool instead of the default
				// serial executor.
				Async_DownloadJMARainAccu dwnTask = new Async_DownloadJMARainAccu(null, 
						this, context, true, true, true);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {			
					dwnTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
				} else {
					dwnTask.execute();			
				}
				
			} else {				
				if (!animRunnable.animationFlag){
					btn_play.performClick();						
				}
			}
		}
	 	
        return rootView;
	}
	
	@Override
	public void onAsync_DwnJMARainAccuCanceled() {
		// stop refreshing
		if (swipeListener != null){
			// Clears both the spinner and the refreshing flag, so a new pull-to-refresh is
			// accepted again.
			swipeListener.setSwipeLayoutRefresh(false);
		}
	}

	@Override
	public void onAsync_DwnJMARainAccuFailed() {
		if (swipeListener != null){
			swipeListener.setSwipeLayoutRefresh(false);
		}		
	}
	
	@Override	
	public void onAsync_DwnJMARainAccuCompleted() { 
		
		// Download task done, stop refreshing
		if (swipeListener != null){
			swipeListener.setSwipeLayoutRefresh(false);
		}
		// Recording the time here makes the later freshness checks treat the cache as fresh for
		// MyFunc.halfHour.
		PrefSystem.setJMARainAccuTime(context, System.currentTimeMillis());			
		resetPlayback();
		
 	}

	public void initPlay(){	
		
		// If loading fails, only a toast is shown and transDrawable stays null; otherwise the
		// first frame, its time label and the seek bar range are set up.
		this.transDrawable = this.loadTransitionDrawable(SDCardPath);
		if (this.transDrawable == null){
			//No downloaded data yet
			String msg_download = context.getString(R.string.msg_no_overlay);
			Toast.makeText(context, msg_download, Toast.LENGTH_SHORT).show();
		} else {
			
			//Set the first frame as background drawable
			ImageView ovrImgView = (ImageView) rootView.findViewById(R.id.OvrImageView);		
			ovrImgView.setBackgroundDrawable(transDrawable);  
			transDrawable.resetTransition();		
			
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);
			if (!JMAActivity.is24HourFormat){			
				sdf = new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE);
			}
			TextView txt_time = (TextView) rootView.findViewById(R.id.satellite_time_label);
			txt_time.setText(sdf.format(WorldTime.strToDate(this.timeLabels[0])) + this.timeSuffix);			  	
		  	
		  	//Set up seek bar
		  	SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.sate_panel_seek_bar);
		  	// One seek bar step per frame: with 6 layers the max is 5, matching frame indexes 0 to
		  	// 5.
		  	seekBar.setMax(transDrawable.getNumberOfLayers() - 1);
			seekBar.setProgress(0);
			seekBar.setOnSeekBarChangeListener(new RainAccuSeekBarListener(this, context));			
		}		
	}
	
	private CusTransitionDrawable loadTransitionDrawable(String SDPath){	
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH", WorldTime.CONF_LOCALE);
		ArrayList<Drawable> images = new ArrayList<Drawable>();
		ArrayList<String> time_labels = new ArrayList<String>();
		
		CusTransitionDrawable outDrawable = null;		
		File file = new File(SDPath);
		File[] fileList = file.listFiles();
		// Returns null when the directory is missing, is empty or holds no .jpg with a numeric
		// name; otherwise there is one layer per such file, in the order set by
		// RainAccuFileComparator.
		if (fileList == null){
			outDrawable = null;
		} else {
			List<File> fileArray = new ArrayList<File>();
			fileArray.addAll(Arrays.asList(fileList));
	        if (fileArray.size() == 0){
	        	outDrawable = null;
	        } else {
		        Collections.sort(fileArray, new RainAccuFileComparator(this));
		        
		        for(File picFile : fileArray){
		        	//To obtain current handle file name and skip parent folder name	
		        	if (picFile.getName().endsWith(".jpg")){
		        		String fileName = picFile.getName();
		        		String image_date = fileName.replace(".jpg", "");
		        		Date date = new Date();
		        		// The file name is read as a millisecond timestamp; names that are not
		        		// numeric are skipped, so images and time_labels stay the same length and
		        		// aligned by index.
		        		if (MyFunc.isNumeric(image_date)){
		        			date = new Date(Long.parseLong(image_date));
		        			images.add(MyFunc.getSDCardImage(context, SDPath, fileName));
		    	        	// Formatting with "yyyy-MM-dd HH" and appending ":00:00" drops minutes
		    	        	// and seconds, so a frame from 13:40 is labelled 13:00:00.
		    	        	time_labels.add(sdf.format(date) + ":00:00");		        			
		        		}            		        		
		        	} //end of if        	
		        } //end of for        
		        // Returning here leaves timeLabels holding the labels of the previous load.
		        if (images.size() == 0)
		        	return null;
		        
		        Drawable[] array = images.toArray(new Drawable[0]);		        
		        timeLabels = time_labels.toArray(new String[0]);
		        outDrawable =  new CusTransitionDrawable(array);
		        
		        // Each layer's id equals its index, so layer ids, label indexes, frameIndex and
		        // seek bar progress all refer to the same frame.
		        for(int i=0; i < outDrawable.getNumberOfLayers(); i++){
					outDrawable.setId(i, i);		        			
				} //end of for
	        }
		}
		return outDrawable;
	}

	public void setInitSpinnerArea(Context context, Spinner spinner, int index) {
		
		// Fills the area spinner from the string array resource and selects index, which must be a
		// valid position in that array; selection changes go to RainAccuAreaSpinnerListener.
		String [] area_arr = context.getResources().getStringArray(R.array.arr_resionPicker);
		ArrayAdapter<String> adapter = new ArrayAdapter<String> (context, 
				android.R.layout.simple_spinner_item, area_arr); 
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter); // add the stings in the array list to the spinner
		//select the initial area
		spinner.setSelection(index);
		spinner.setOnItemSelectedListener(new RainAccuAreaSpinnerListener(this));
	}
	
	final void refreshData(){
		
		int fileCount = FileSystem.getFileCount(SDCardPath, ".jpg");			
		long lastDownloadTime = PrefSystem.getJMARainAccuTime(context);			
		long cur_time = System.currentTimeMillis();
		long diff_time = cur_time - lastDownloadTime;
		// Data counts as fresh only if the newest file is not behind the current grid hour, the
		// last download is within MyFunc.halfHour and at least one .jpg exists; fresh data is just
		// reloaded from disk.
		boolean dataIsFresh = !isDataStale() && (diff_time <= MyFunc.halfHour) && fileCount != 0;
		if (dataIsFresh){
			resetPlayback();				
		} else {
			if (!MyFunc.isNetWorkConn(context)){
				String msgNoNetwork = context.getString(R.string.network_no);
				Toast.makeText(context, msgNoNetwork, Toast.LENGTH_SHORT).show();
				return;		
			}
			
			// The animation is stopped and the seek bar returned to the first frame before the
			// download starts; the completion callback then restarts playback through
			// resetPlayback.
			this.animRunnable.animationFlag = false;
			ImageView btnPause = (ImageView) rootView.findViewById(R.id.sate_panel_pause_btn);
			btnPause.performClick();
			
			SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.sate_panel_seek_bar);
			seekBar.setProgress(0);
			
			Async_DownloadJMARainAccu dwnTask = new Async_DownloadJMARainAccu(null, 
					self, context, true, true, true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {			
				dwnTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
			} else {
				dwnTask.execute();			
			}
		}
	}
	
	private void resetPlayback(){
		
		// Clearing transDrawable and then clicking pause and play makes the play listener call
		// initPlay, so the frames are reloaded from disk; the pause click first removes any
		// pending tick, so only one loop keeps running.
		self.transDrawable = null;
		ImageView btnPauseView = (ImageView) rootView.findViewById(R.id.sate_panel_pause_btn);
		btnPauseView.performClick();
		
		ImageView btnPlayView = (ImageView) rootView.findViewById(R.id.sate_panel_play_btn);
		btnPlayView.performClick();
		
	}
	
	/**
	 * Is data stale check
	 */
	final boolean isDataStale(){
		
		Date maxHourInGridCode = new Date();
		ArrayList<File> fileArray = new ArrayList<File>();
		File file = new File(SDCardPath);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH", WorldTime.CONF_LOCALE);
		
		// A missing or empty directory counts as stale.
		File[] fileList = file.listFiles();
		if (fileList == null){
			return true;
		} else {
			fileArray.addAll(Arrays.asList(fileList));
			if (fileArray.size() == 0){
				return true;
			}
			
			// Only the last file in comparator order is checked; if its name is not a numeric
			// .jpg, the method falls through and reports not stale.
			Collections.sort(fileArray, new RainAccuFileComparator(this));
			String serverTime = PrefSystem.getServerTime(context);
			long userTimeInMillis = PrefSystem.getUserTimeInMillis(context);
			long curTimeInMillis = 0, maxHour_inMillis = 0;
			WorldTime worldTime = new WorldTime(serverTime, JMASateFragment.timezoneId, userTimeInMillis);
					
			// The current grid hour comes from WorldTime, built from the saved server time,
			// JMASateFragment's time zone id and the saved user time.
			curTimeInMillis = WorldTime.strToDate(worldTime.getGridDateHour() + ":00:00").getTime();
			File lastModifyFile = fileArray.get(fileArray.size() - 1);
			String fileName = lastModifyFile.getName();
			if (fileName.endsWith(".jpg")){
				fileName = fileName.replace(".jpg", "");
				if (MyFunc.isNumeric(fileName)){
					fileName = sdf.format(new Date(Long.parseLong(fileName)));
					maxHourInGridCode = WorldTime.strToDate(fileName + ":00:00");	
					maxHour_inMillis = maxHourInGridCode.getTime();
					
					Log.e("cur_hour", curTimeInMillis + "");
					Log.e("max_hour", maxHour_inMillis + "");
					
					// Both sides are whole hours: with a current grid hour of 14:00:00 and a
					// newest file from 13:40, 14:00 is later than 13:00, so the data is stale.
					if (curTimeInMillis > maxHour_inMillis){
						return true;
					}																							
				}										
			}			
		}		
		return false;
	}
	
	@Override
	public void onPause(){
		super.onPause();
		ImageView pause_btn = (ImageView) rootView.findViewById(R.id.sate_panel_pause_btn);
		// Clicking pause removes the pending tick, so the animation does not keep running while
		// the fragment is paused.
		pause_btn.performClick();				
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		releaseBackground();
		System.gc();
	}
	
	/**
	 * Recycles the bitmaps shown by the overlay and background image views
	 * */
	public void releaseBackground(){
		
		// A view's bitmap is recycled only when its drawable exists and the bitmap is not yet
		// recycled; the cast requires any drawable set on these views to be a BitmapDrawable.
		ImageView img_view = (ImageView) rootView.findViewById(R.id.OvrImageView);
		if (img_view != null){
			BitmapDrawable bmpDrawable = (BitmapDrawable) img_view.getDrawable();
			if (bmpDrawable != null){
				Bitmap bmp = bmpDrawable.getBitmap();
				if (bmp != null && !bmp.isRecycled()){
					bmp.recycle();			
				}			
			}		
		}		
		
		//Release background image for next
		img_view = (ImageView) rootView.findViewById(R.id.BackImageView);
		if (img_view != null){
			BitmapDrawable bmpDrawable = (BitmapDrawable) img_view.getDrawable();
			if (bmpDrawable != null){
				Bitmap bmp = bmpDrawable.getBitmap();
				if (bmp != null && !bmp.isRecycled()){
					bmp.recycle();			
				}			
			}		
		}
		
		//Release next background image for next
		img_view = (ImageView) rootView.findViewById(R.id.NextImageView);
		if (img_view != null){
			BitmapDrawable bmpDrawable = (BitmapDrawable) img_view.getDrawable();
			if (bmpDrawable != null){
				Bitmap bmp = bmpDrawable.getBitmap();
				if (bmp != null && !bmp.isRecycled()){
					bmp.recycle();			
				}			
			}		
		}
	}

	/**
	 * Each run advances one frame, updates the time label and the seek bar, then posts itself
	 * again after 1000 ms; the loop continues until animationFlag is cleared or its callbacks are
	 * removed from the handler.
	 */
	public static class SatelliteRunnable implements Runnable {

		public boolean animationFlag;
		private SimpleDateFormat sdf_overlay;
		private View rootView;
		private Context context;
		final JMARainAccuFragment owner;

		public SatelliteRunnable(JMARainAccuFragment owner,
				Context context, View rootView){

			this.owner = owner;
			animationFlag = false;
			sdf_overlay = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);
			this.context = context;
			this.rootView = rootView;
			if (!JMAActivity.is24HourFormat){
				sdf_overlay = new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE);
			}
		}

		@Override
		public void run() {

			if (animationFlag){

				CusTransitionDrawable drawable = this.owner.transDrawable;
				int curFrame = this.owner.frameIndex;
				if (drawable != null){
					// startTransition returns the index now shown, which becomes frameIndex and
					// selects the matching label and seek bar position.
					this.owner.frameIndex = drawable.startTransition(curFrame, 0);
					curFrame = this.owner.frameIndex;
					String time_lbl = this.owner.timeLabels[curFrame];
					if (time_lbl != null){
						TextView txt_time = (TextView) rootView.findViewById(R.id.satellite_time_label);
						txt_time.setText(sdf_overlay.format(WorldTime.strToDate(time_lbl)) + this.owner.timeSuffix);
					}
					SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.sate_panel_seek_bar);
					seekBar.setProgress(curFrame);

				}
				// Posted again even when no drawable is loaded, so a later initPlay is picked up
				// on the next tick without another play click.
				this.owner.handler.postDelayed(this, 1000L);
			}
		}

	}

	/**
	 * Handles pull-to-refresh with the same freshness rule as refreshData, but stops the spinner
	 * itself when no download is started.
	 */
	public static class SwipRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

		final JMARainAccuFragment owner;
		private SwipeRefreshLayout swipeLayout;
		/**
		 * Prevents a second download from starting while one is running; it is cleared only
		 * through setSwipeLayoutRefresh(false), which each download callback calls.
		 */
		private boolean refreshing;

		public SwipRefreshListener(JMARainAccuFragment owner,
				SwipeRefreshLayout swipeLayout){

			this.owner = owner;
			refreshing = false;
			this.swipeLayout = swipeLayout;
		}

		public void setSwipeLayoutRefresh(boolean for_refreshing){

			this.swipeLayout.setRefreshing(for_refreshing);
			refreshing = for_refreshing;
		}

		@Override
		public void onRefresh() {

			if (refreshing){
				return;
			}
			refreshing = true;
			int fileCount = FileSystem.getFileCount(JMARainAccuFragment.SDCardPath, ".jpg");
			long lastDownloadTime = PrefSystem.getJMARainAccuTime(owner.context);
			long cur_time = System.currentTimeMillis();
			long diff_time = cur_time - lastDownloadTime;
			boolean dataIsFresh = !owner.isDataStale() && (diff_time <= MyFunc.halfHour) && fileCount != 0;
			if (dataIsFresh){
				MyFunc.systemGC();
				setSwipeLayoutRefresh(false);
				return;
			}

			if (!MyFunc.isNetWorkConn(owner.context)){
				String msgNoNetwork = owner.context.getString(R.string.network_no);
				Toast.makeText(owner.context, msgNoNetwork, Toast.LENGTH_SHORT).show();
				setSwipeLayoutRefresh(false);
				return;
			}

			// animRunnable is null when onCreateView skipped setup for lack of an SD card.
			if (owner.animRunnable != null) owner.animRunnable.animationFlag = false;
			ImageView btnPause = (ImageView) owner.rootView.findViewById(R.id.sate_panel_pause_btn);
			btnPause.performClick();

			SeekBar seekBar = (SeekBar) owner.rootView.findViewById(R.id.sate_panel_seek_bar);
			seekBar.setProgress(0);

			Async_DownloadJMARainAccu dwnTask = new Async_DownloadJMARainAccu(null,
					owner.self, owner.context, true, true, true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				dwnTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
			} else {
				dwnTask.execute();
			}
		}
	}
}
