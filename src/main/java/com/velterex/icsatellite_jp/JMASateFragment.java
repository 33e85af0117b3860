/*
 * Plays an animated loop of satellite images kept as .jpg files in a folder on external storage,
 * and downloads new ones when the stored set is stale. onCreateView either plays the stored files
 * or starts Async_DownloadJMASate. The download callbacks stop the swipe spinner; on success they
 * also record the time and rebuild the view so it plays the new files. The play and pause buttons
 * drive SatelliteRunnable through the shared handler, and it steps transDrawable one frame a
 * second. frameIndex and timeLabels keep the shown frame, its time label and the seek bar position
 * in step.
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

public class JMASateFragment extends Fragment implements Async_DownloadJMASate.Async_DwnJMASateCallbacks {
	/**
	 * Zone passed to WorldTime when isDownloadNeeded works out the current hour.
	 */
	public static String timezoneId = "Asia/Tokyo";
	
	public static String dirName = "/Satellite/JMASate";
	/**
	 * Folder that frames are read from and whose .jpg files are counted; the play listener reads
	 * it too.
	 */
	public static String SDCardPath = FileSystem.getSDCardPath() + 
		FileSystem.TileRootDir + dirName;
	/**
	 * Static, so each newInstance call overwrites the values that every instance reads at attach
	 * time.
	 */
	private static JMAActivity.FragmentPageCode pageCode;
	private static String title;
	
	JMASateFragment fragment;
	
	private SwipRefreshListener refreshListener;
	
	/**
	 * Frame stack built from the folder by initPlay; it is null until the first play and is set
	 * back to null on each onCreateView, so the next play rebuilds it from the files present then.
	 */
	public CusTransitionDrawable transDrawable;
	/**
	 * Index of the frame on show, kept on the fragment so that play after pause continues from it;
	 * run stores what startTransition returns.
	 */
	int frameIndex = 0;
	
	Context context;
	/**
	 * Hour labels with one entry per layer of transDrawable, in the same order, filled by
	 * createTransitionDrawable.
	 */
	String[] timeLabels;
	String timeSuffix = " (UTC+9)";
	
	public SatelliteRunnable animRunnable;
	/**
	 * Handler created when the fragment is built; the play and pause listeners post animRunnable
	 * on it and remove it from it.
	 */
	public Handler handler = new Handler();
    
    View rootView;
    /**
     * Returns a new instance of this fragment for the given page.
     */
    public static JMASateFragment newInstance(JMAActivity.FragmentPageCode code, String attachTitle) {
    	pageCode = code;
    	title = attachTitle;
    	return new JMASateFragment();
    }

    public JMASateFragment() {
    }
    
    @Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		context = activity;
		
		// The activity is told only when newInstance has set a page code; the cast expects the
		// host to be JMAActivity.
		if (pageCode != null)
			((JMAActivity) activity).onSectionAttached(pageCode, this);
	}
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	rootView = inflater.inflate(R.layout.fragment_jma_sate, container, false);
    	// Cleared because the detach and attach after a download re-run this method, and the next
    	// play must load the new files.
    	transDrawable = null;
    	fragment = this;
    	MyFunc.systemGC();
    	
    	SwipeRefreshLayout swipe_layout = 
    			(SwipeRefreshLayout) rootView.findViewById(R.id.jma_sate_fragment_layout);
    	refreshListener = new SwipRefreshListener(swipe_layout);
    	swipe_layout.setOnRefreshListener(refreshListener);
    	swipe_layout.setColorSchemeResources(
    			R.color.material_red_a400,
    			R.color.material_red_500,
    			R.color.material_red_700,
    			R.color.material_grey_600);
    	
    	// Without storage the method returns before the button listeners are set, so the pause
    	// click in onPause finds no listener on this view.
    	if (!MyFunc.hasSDCard()) {
    		if (isAdded()) 
    			Toast.makeText(context, context.getString(R.string.SDCardIsNotAvailable), Toast.LENGTH_SHORT).show();
    		return rootView;
    	}
    	
    	ImageView sate_play = (ImageView) rootView.findViewById(R.id.jma_sate_panel_play);
    	ImageView sate_pause = (ImageView) rootView.findViewById(R.id.jma_sate_panel_pause);
    	animRunnable = new SatelliteRunnable(context, rootView);
    	
    	sate_play.setOnClickListener(new JMASatePanelPlayListener(context, this, sate_pause, animRunnable));
    	sate_pause.setOnClickListener(new JMASatePanelPauseListener(this, sate_play, animRunnable));           		
	        		
    	SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);
    	if (!JMAActivity.is24HourFormat) {
			fmt = new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE);
		}
    	TextView txt_sate_date_hour = (TextView) rootView.findViewById(R.id.jma_sate_panel_text);
    	// Until a frame plays, the label shows the device's current time marked (Mobi) rather than
    	// timeSuffix.
    	txt_sate_date_hour.setText(fmt.format(new Date()) + " (Mobi)");
    	
    	// 初始化檔案、下載資料、播放動畫
    	final int fileCnt = FileSystem.getFileCount(SDCardPath, ".jpg");
    	// The files count as stale when the last recorded download is more than MyFunc.halfHour
    	// old or the folder has no .jpg, and either case tries a download. For example, with files
    	// present and a download ten minutes ago, the else branch plays them at once.
    	final long lastDownTime = PrefSystem.getJMASateTime(context);
    	// 半小時內有檔案直接顯示，或無網路連線直接顯示
		if ((System.currentTimeMillis() - lastDownTime > MyFunc.halfHour || fileCnt == 0)) {
			// 當無網路時，直接播放存在的檔案
			if (!MyFunc.isNetWorkConn(context)) {
				if (isAdded()) 
	    			Toast.makeText(context, context.getString(R.string.No_Connection_1), Toast.LENGTH_SHORT).show();
				// Clicking play while animationFlag is true would post a second runnable chain.
				// With no files at all, the play listener only shows initTransFailed.
				if (!animRunnable.animationFlag)
							sate_play.performClick();
				return rootView;
			}
			// No animation starts in this branch; onAsync_DwnJMASateCompleted later rebuilds the
			// view, which then plays the new files.
			Async_DownloadJMASate task = new Async_DownloadJMASate(null, this, context, true, true, true);
			// From Honeycomb on, execute() runs tasks one at a time, so the thread-pool executor
			// keeps this download from queuing behind other AsyncTasks.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
			else
				task.execute();
		} else {
			if (!animRunnable.animationFlag)
				sate_play.performClick();
		}
        return rootView;
    }
	
	@Override
	public void onAsync_DwnJMASateCanceled() {
		// Only the spinner and the refreshing flag are reset; the stored time is unchanged, so the
		// next onCreateView tries the download again.
		if (refreshListener != null) refreshListener.setSwipeLayoutRefresh(false);
	}

	@Override
	public void onAsync_DwnJMASateFailed() {
		if (refreshListener != null) refreshListener.setSwipeLayoutRefresh(false);
	}
	
	@Override
	public void onAsync_DwnJMASateCompleted() {
		if (refreshListener != null) refreshListener.setSwipeLayoutRefresh(false);
		// The new time makes onCreateView skip downloading for the next half hour while files
		// exist, so the rebuilt view plays them.
		PrefSystem.setJMASateTime(context, System.currentTimeMillis());
		// Detaching and attaching re-runs onCreateView. That resets transDrawable and, with the
		// fresh time, plays the new files. A fragment that has left its activity has no view to
		// rebuild. The pair leaves no state to save, so it may come after onSaveInstanceState.
		if (!isAdded()) return;
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.detach(fragment);
		ft.attach(fragment);
	    ft.commitAllowingStateLoss();
	}
	
	/**
	 * Builds transDrawable from the folder and binds it to the image view, the label and the seek
	 * bar; the play listener calls it on the first play after each onCreateView.
	 */
	public void initPlay() {
		transDrawable = createTransitionDrawable(SDCardPath);
		
		// Null when the folder cannot be listed, is empty or holds no .jpg with a numeric name; in
		// that case the toast is the only result.
		if (transDrawable == null) {
			Toast.makeText(context, context.getString(R.string.initTransFailed),
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		ImageView animation_view = (ImageView) rootView.findViewById(R.id.jma_sate_views_layout);
		animation_view.setBackgroundDrawable(transDrawable);
		// Shows the stack from its first layer, to match the timeLabels[0] label and the progress
		// of 0 set below.
		transDrawable.resetTransition();
		
		SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);
		if (!JMAActivity.is24HourFormat) {
			fmt = new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE);
		}
				
		TextView date_hour = (TextView) rootView.findViewById(R.id.jma_sate_panel_text);
		date_hour.setText(fmt.format(WorldTime.strToDate(timeLabels[0])) + timeSuffix);
		
		SeekBar jma_sate_seekbar = (SeekBar) rootView.findViewById(R.id.jma_sate_panel_seek);
		// Progress runs over layer indexes: with 12 frames the bar goes from 0 to 11.
		jma_sate_seekbar.setMax(transDrawable.getNumberOfLayers()-1);
		jma_sate_seekbar.setProgress(0);
		jma_sate_seekbar.setOnSeekBarChangeListener(new SateSeekBarListener(this, context));
	}
	
	/**
	 * Keeps refreshing in step with the spinner, so a second pull while a download runs is
	 * ignored; the cancel, fail and complete callbacks all clear it through
	 * setSwipeLayoutRefresh(false).
	 */
	public class SwipRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		private SwipeRefreshLayout layout;
		private boolean refreshing = false;
		
		public SwipRefreshListener(SwipeRefreshLayout layout) {
			this.layout = layout;
		}
		
		public void setSwipeLayoutRefresh(boolean refresh) {
			layout.setRefreshing(refresh);
			refreshing = refresh;
		}
		
		@Override
		public void onRefresh() {
			if (refreshing) return;
			else refreshing = true;
			
			final int fileCnt = FileSystem.getFileCount(SDCardPath, ".jpg");
	    	final long lastDownTime = PrefSystem.getJMASateTime(context);
	    	// 半小時內有檔案直接顯示，或無網路連線直接顯示
			if ((!isDownloadNeeded() && (System.currentTimeMillis() - lastDownTime <= MyFunc.halfHour) && fileCnt != 0)) {
				MyFunc.systemGC();
				setSwipeLayoutRefresh(false);
				return ;
			}
			
			if (!MyFunc.isNetWorkConn(context)) {
	    		Toast.makeText(context, context.getString(R.string.No_Connection_1), Toast.LENGTH_SHORT).show();
	    		setSwipeLayoutRefresh(false);
		        return;
	    	}
			
			// Clearing the flag first stops a run already in progress from posting again; the
			// pause click then removes the queued run and swaps the buttons.
			if (animRunnable != null) animRunnable.animationFlag = false;
			
			ImageView sate_pause = (ImageView) rootView.findViewById(R.id.jma_sate_panel_pause);
			sate_pause.performClick();
			
			SeekBar jma_sate_seekbar = (SeekBar) rootView.findViewById(R.id.jma_sate_panel_seek);	
			jma_sate_seekbar.setProgress(0);
			
			// Uses the fragment field because this is the listener; completion clears refreshing
			// and rebuilds the view.
			Async_DownloadJMASate task = new Async_DownloadJMASate(null, fragment, context, true, true, true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
			else
				task.execute();
		}

	}
	
	/**
	 * Takes each .jpg whose name without the extension is numeric as epoch milliseconds, then adds
	 * its image as a layer and its hour as a label, formatted in the device's default time zone.
	 * Minutes are dropped: a file from 13:47 gets hour 13 followed by ":00:00". Other files are
	 * skipped, so layer i always matches timeLabels[i], and the files come in SateFileComparator's
	 * order.
	 */
	private CusTransitionDrawable createTransitionDrawable(String folderPath) {
		List<Drawable> drawables = new ArrayList<Drawable>();
		List<String> labelList = new ArrayList<String>();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH", WorldTime.CONF_LOCALE);
		
		File folder = new File(folderPath);
		File[] listFiles = folder.listFiles();
		// listFiles returns null when the path is not a readable directory.
		if (listFiles == null) return null;
		List<File> files = new ArrayList<File>();
		files.addAll(Arrays.asList(listFiles));
		if (files.size() == 0) return null;
		Collections.sort(files, new SateFileComparator(this));
		
		for (File file : files) {
			if (file.getName().endsWith(".jpg")) {
				String fileName = file.getName();
				String fileNameNoExt = fileName.replace(".jpg", "");
				Date date = new Date();
				if (MyFunc.isNumeric(fileNameNoExt)) {
					date = new Date(Long.parseLong(fileNameNoExt));
				} else continue;
				drawables.add(MyFunc.getSDCardImage(context, folderPath, fileName));
				labelList.add(fmt.format(date) + ":00:00");
			}
		}
		
		if (drawables.size() == 0) return null;
		
		Drawable[] dr = drawables.toArray(new Drawable[0]);
		// timeLabels is replaced only when at least one frame loads, so an empty result leaves the
		// old labels in place.
		timeLabels = labelList.toArray(new String[0]);
		CusTransitionDrawable transition = new CusTransitionDrawable(dr);
		
		for (int i = 0; i < transition.getNumberOfLayers(); i++) {
			transition.setId(i, i);
		}
		return transition;
	}
	
	/**
	 * True when the folder is missing or empty, or when the current hour is later than the hour of
	 * the last file in SateFileComparator's order. The current hour comes from WorldTime, using
	 * the stored server and user times in timezoneId. Example: at 14:10 with a last file from
	 * 13:55, 14:00 > 13:00 gives true; a last file from 14:05 gives false.
	 */
	final boolean isDownloadNeeded() {
		File folder = new File(SDCardPath);
		File[] listFiles = folder.listFiles();
		if (listFiles == null) return true;
		List<File> files = new ArrayList<File>();
		files.addAll(Arrays.asList(listFiles));
		if (files.size() == 0) return true;
		Collections.sort(files, new SateFileComparator(this));
		
		String serverTime = PrefSystem.getServerTime(context);
		long userTimeMillis = PrefSystem.getUserTimeInMillis(context);
		WorldTime worldTime = new WorldTime(serverTime, timezoneId, userTimeMillis);
		long cur_hour = WorldTime.strToDate(worldTime.getGridDateHour()+":00:00").getTime();
		String fileName = files.get(files.size()-1).getName();
		
		// A last entry that is not a numeric .jpg gives false, as does a last hour equal to or
		// after the current one.
		if (fileName.endsWith(".jpg")) {
			fileName = fileName.replace(".jpg", "");
			if (MyFunc.isNumeric(fileName)) {
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH", WorldTime.CONF_LOCALE);
				long max_hour = WorldTime.strToDate(
						fmt.format(new Date(Long.parseLong(fileName)))+":00:00").getTime();
				Log.e("cur_hour", cur_hour+"");
				Log.e("max_hour", max_hour+"");
				if (cur_hour > max_hour) return true;
			}
		}
		return false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops the animation through the pause listener whenever the fragment leaves the
		// foreground.
		ImageView sate_pause = (ImageView) rootView.findViewById(R.id.jma_sate_panel_pause);
		sate_pause.performClick();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseBackground();
		System.gc();
	}
	
	/**
	 * Recycles the bitmap of the image view's drawable; the cast expects a BitmapDrawable, and a
	 * missing view or drawable returns without doing anything.
	 */
	public void releaseBackground() {
		ImageView animation_view = (ImageView) rootView.findViewById(R.id.jma_sate_views_layout);
		if (animation_view == null) return;
		BitmapDrawable bmpDrawable = (BitmapDrawable) animation_view.getDrawable();
		if (bmpDrawable == null) return;
		
		Bitmap bitmap = bmpDrawable.getBitmap();
		if ((bitmap != null) && (!bitmap.isRecycled()))
			bitmap.recycle();
	}
	
	/* Animation */
	public class SatelliteRunnable implements Runnable {
		private Context context;
		private View view;
		private SimpleDateFormat fmt;
		/**
		 * Set by the play listener and cleared by pause or refresh; run() posts itself again only
		 * while this is true, so clearing it ends the chain after the current frame.
		 */
		public boolean animationFlag = false;
		
		public SatelliteRunnable(Context context, View view) {
			// The label format follows the 24-hour setting as it is when the runnable is built.
			fmt = new SimpleDateFormat("MM-dd HH:mm", WorldTime.CONF_LOCALE);
	    	if (!JMAActivity.is24HourFormat) {
				fmt = new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE);
			}
	    			     	
			this.context = context;
			this.view = view;
		}
		@Override
		public void run() {      
	        if (animationFlag) {
	        	CusTransitionDrawable drawable = transDrawable;
	        	// With no stack, a run changes nothing but still posts itself again, so the loop
	        	// keeps waiting for one.
	        	if (drawable != null) {
	        		// startTransition moves the stack on from the current frame, and its return
	        		// value becomes the frame whose label and seek position are shown.
	        		frameIndex = drawable.startTransition(frameIndex, 0);
	        		String label = timeLabels[frameIndex];
	        		if (label != null) {                         
	            		TextView date_hour = (TextView) view.
	            				findViewById(R.id.jma_sate_panel_text);
	            		date_hour.setText(fmt.format(WorldTime.strToDate(label)) + timeSuffix);
	                }
	        		
	        		SeekBar jma_sate_seekbar = (SeekBar) view.
	        				findViewById(R.id.jma_sate_panel_seek);        		
	        		jma_sate_seekbar.setProgress(frameIndex);     	        		
	        	}
	        	handler.postDelayed(this, 1000); // next frame after one second
	        }
		}
	}
}
