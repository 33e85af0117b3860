/*
 * Shows two forecast images, a weather map and a temperature map, read from JPEG files under the
 * SD card tile directory, and downloads fresh copies when they are missing or older than
 * MyFunc.oneHour. onCreateView and the swipe listener make the same cache test: a recent
 * PrefSystem tomorrow time plus at least one .jpg in each folder means the saved files are shown,
 * and otherwise Async_DownloadJMATomorrow is started. The fragment implements the task's callback
 * interface; each callback stops the swipe spinner, and the completed one also stamps the refresh
 * time and redraws the images. onDestroy recycles the bitmaps that showSavedImages placed on the
 * image views.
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
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

public class JMATomorrowFragment extends Fragment 
							   implements Async_DownloadJMATomorrow.Async_DwnJMATomorrowCallbacks{
	
	public static String dirName_wea = "/Satellite/JMATomorrow/Wea";
	public static String dirName_temp = "/Satellite/JMATomorrow/Temp";
	/**
	 * The full directory paths are built once, when the class loads, from the SD card root and
	 * FileSystem.TileRootDir.
	 */
	public static String SDCardPath_wea = FileSystem.getSDCardPath()+ FileSystem.TileRootDir + dirName_wea;
	public static String SDCardPath_temp = FileSystem.getSDCardPath()+ FileSystem.TileRootDir + dirName_temp;
	public static String fname_wea = "tomorrow_wea.jpg";
	public static String fname_temp = "tomorrow_temp.jpg";
	public CusTransitionDrawable transDrawable;
	public CusTransitionDrawable tmpTransDrawable;
	
	
	/**
	 * These fields are static, so each newInstance call overwrites the page code and title that
	 * every instance of this fragment sees.
	 */
	private static String pageTitle;
	private static JMAActivity.FragmentPageCode pageCode;
    private SwipRefreshListener refreshListener;
    Context context;
    View rootView;
    /**
     * Set to this in onCreateView and handed to the download task, both from onCreateView and from
     * the swipe listener.
     */
    JMATomorrowFragment self;
            
	public static JMATomorrowFragment newInstance(JMAActivity.FragmentPageCode pageCode, String pageTitle) {
        JMATomorrowFragment fragment = new JMATomorrowFragment();
        JMATomorrowFragment.pageCode = pageCode;
        JMATomorrowFragment.pageTitle = pageTitle;       
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	this.context = activity;
    	// A null page code means newInstance has not set one, and then the activity is not told
    	// that this section attached.
    	if (JMATomorrowFragment.pageCode != null ) {
    		((JMAActivity) activity).onSectionAttached(JMATomorrowFragment.pageCode, this);
    	}
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.jma_fragment_tomorrow, container, false); 
		transDrawable = null;
		self = JMATomorrowFragment.this;
		MyFunc.systemGC();
		
		/*Swipe To Refresh*/
		SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
		refreshListener = new SwipRefreshListener(this, swipeLayout);
		swipeLayout.setOnRefreshListener(refreshListener);
		swipeLayout.setColorSchemeResources(R.color.holo_blue_light, 
		        R.color.holo_green_light, 
		        R.color.holo_orange_light, 
		        R.color.holo_red_light);
		
		if(!MyFunc.hasSDCard()){
			if(isAdded()){
				Toast.makeText(context, context.getString(R.string.no_sdcard), Toast.LENGTH_SHORT).show();		
			}
		}else{
			// The counts only gate the cache: one .jpg per folder is enough, even if it is not the
			// file name that showSavedImages reads.
			int weaFileCount = FileSystem.getFileCount(SDCardPath_wea, ".jpg");
			int tempFileCount = FileSystem.getFileCount(SDCardPath_temp, ".jpg");
			long lstRefreshTime = PrefSystem.getJMATomorrowTime(context);
			// Example: a saved time of 1,000,000 and a current time of 1,600,000 give a cacheAge
			// of 600,000 ms. With no saved time the getter returns 0, so cacheAge is the whole
			// current epoch time.
			long cacheAge = System.currentTimeMillis() - lstRefreshTime;
			if(cacheAge < MyFunc.oneHour && weaFileCount != 0 && tempFileCount != 0){
				showSavedImages();			
			}else{
				/*檢查網路*/
				if(!MyFunc.isNetWorkConn(context)){
					if(isAdded()){
						Toast.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_SHORT).show();		
					}
					// Without a network, the view is returned with no images and nothing is
					// downloaded.
					return rootView;
				}
				
			    Async_DownloadJMATomorrow asyncTask = new Async_DownloadJMATomorrow(null, self, context, true, true, true);
			    // From Honeycomb on, the thread pool lets this task run alongside other AsyncTasks
			    // rather than queue behind them on the default serial executor.
			    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){			    	
			    	asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[])null);
			    }else{
			    	asyncTask.execute(new String[0]);
			    }
			} 
		}		
		return rootView;
	}
	
	
	/*顯示SD Card上存好的檔案*/
	private void showSavedImages(){
		/*指定目標圖片*/
		Drawable drawable = MyFunc.getSDCardImage(context, SDCardPath_wea, fname_wea);
		final ImageView imageView_wea = (ImageView) rootView.findViewById(R.id.tomorrow_weaImage);
		// A null drawable leaves the view's current background as it is.
		if(drawable != null){
			imageView_wea.setBackgroundDrawable(drawable);
		}
		Drawable drawable_temp = MyFunc.getSDCardImage(context, SDCardPath_temp, fname_temp);
		final ImageView imageView_tmp = (ImageView) rootView.findViewById(R.id.tomorrow_tmpImage);
		if(drawable_temp != null){
			imageView_tmp.setBackgroundDrawable(drawable_temp);
		}
		
		/*為天氣狀態圖加上監聽事件(隱藏、顯示圖片)*/
		imageView_wea.setOnClickListener(new TomorrowHideClickListener(this, imageView_tmp, imageView_wea));
		
		/*為氣溫示意圖加上監聽事件(隱藏、顯示圖片)*/
		imageView_tmp.setOnClickListener(new TomorrowImageClickListener(this, imageView_wea, imageView_tmp));
	}	
			
		
	/*Refresh Rotation Animate*/
    final void animateRotation(ImageView target){
        if(target != null){            
            float cur_x = 15f;
            float cur_y = 15f;
            float from_angle = 0f;
            float to_angle = 350f;
            // The pivot is given in pixels, at (15, 15) from the view's top-left corner. The turn
            // stops 10 degrees short of a full circle and runs once, over 600 ms, at constant
            // speed.
            final RotateAnimation rotateAnim = new RotateAnimation(from_angle, to_angle, cur_x, cur_y);
            rotateAnim.setInterpolator(new LinearInterpolator());
            rotateAnim.setRepeatCount(0);
            rotateAnim.setDuration(600);
            target.startAnimation(rotateAnim);
        }
    }

	@Override
	public void onAsync_DwnJMATomorrowCanceled() {
		// A failed or canceled download leaves the saved time unchanged, so the next open or swipe
		// tries again.
		if(refreshListener != null)
			refreshListener.setSwipeLayoutRefresh(false);
	}

	@Override
	public void onAsync_DwnJMATomorrowFailed() {
		if(refreshListener != null)
			refreshListener.setSwipeLayoutRefresh(false);
	}

	@Override
	public void onAsync_DwnJMATomorrowCompleted() {
		if(refreshListener != null)
			refreshListener.setSwipeLayoutRefresh(false);
		// The time is stamped before the images are shown, so the next onCreateView within the
		// cache window reads the files instead of downloading them.
		PrefSystem.setJMATomorrowTime(context, System.currentTimeMillis());
		showSavedImages();
	}
		
	@Override
	public void onPause() {
		super.onPause();
	}	
	
	@Override
	public void onDestroy() {		
		super.onDestroy();
		releaseBackground();
		System.gc();
	}
	
	/**
	 * Recycles the bitmap behind each image view's background, where showSavedImages puts the
	 * images. The cast expects a BitmapDrawable, and another drawable type throws
	 * ClassCastException.
	 */
	public void releaseBackground(){
		// rootView is null if onCreateView never ran, and then nothing is recycled.
		if(rootView != null){
			ImageView imageView_wea = (ImageView) rootView.findViewById(R.id.tomorrow_weaImage);
			if(imageView_wea != null){
				BitmapDrawable drawable = (BitmapDrawable)imageView_wea.getBackground();
				if (drawable != null) {
					Bitmap bitmap = drawable.getBitmap();
				    if (bitmap != null && !bitmap.isRecycled()) 
				        bitmap.recycle();
				}
			}
			
			ImageView imageView_tmp = (ImageView) rootView.findViewById(R.id.tomorrow_tmpImage);
			if(imageView_tmp != null){
				BitmapDrawable drawable = (BitmapDrawable)imageView_tmp.getBackground();
				if (drawable != null) {
					Bitmap bitmap = drawable.getBitmap();
				    if (bitmap != null && !bitmap.isRecycled()) 
				        bitmap.recycle();
				}
			}
		}
	}

	/**
	 * Starts a download on a swipe unless one is already running. The refreshing flag is the only
	 * guard, and it is cleared only through setSwipeLayoutRefresh(false), which the fragment calls
	 * from each task callback.
	 */
	public static class SwipRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
		final JMATomorrowFragment fragment;
		private boolean refreshing;
		private SwipeRefreshLayout layout;

		public SwipRefreshListener(JMATomorrowFragment fragment, SwipeRefreshLayout layout){
			this.fragment = fragment;
			refreshing = false;
			this.layout = layout;
		}

		public void setSwipeLayoutRefresh(boolean refresh){
			layout.setRefreshing(refresh);
			refreshing = refresh;
		}

		@Override
		public void onRefresh() {
			if(!refreshing){
				refreshing = true;
				int weaFileCount = FileSystem.getFileCount(JMATomorrowFragment.SDCardPath_wea, ".jpg");
				int tempFileCount = FileSystem.getFileCount(JMATomorrowFragment.SDCardPath_temp, ".jpg");
				long lstRefreshTime = PrefSystem.getJMATomorrowTime(fragment.context);
				long cacheAge = System.currentTimeMillis() - lstRefreshTime;
				// Unlike onCreateView, this test uses <=, so a cache exactly MyFunc.oneHour old
				// still counts as fresh. In that case the spinner just stops and the images are
				// not reloaded.
				if(cacheAge <= MyFunc.oneHour  && weaFileCount != 0 && tempFileCount != 0){
					MyFunc.systemGC();
					setSwipeLayoutRefresh(false);
				}else{
					if(!MyFunc.isNetWorkConn(fragment.context)){
						Toast.makeText(fragment.context, fragment.context.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
						setSwipeLayoutRefresh(false);
						return;
					}
					Async_DownloadJMATomorrow asyncTask = new Async_DownloadJMATomorrow(null, fragment.self, fragment.context, true, true, true);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
						asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[])null);
					}else{
						asyncTask.execute(new String[0]);
					}
				}
				final ImageView imageView_wea = (ImageView) fragment.rootView.findViewById(R.id.tomorrow_weaImage);
				final ImageView imageView_tmp = (ImageView) fragment.rootView.findViewById(R.id.tomorrow_tmpImage);
				// Both images are made visible whichever branch ran, so any visibility set on them
				// earlier is reset after a swipe.
				imageView_wea.setVisibility(android.view.View.VISIBLE);
				imageView_tmp.setVisibility(android.view.View.VISIBLE);
			}
		}
	}
}
