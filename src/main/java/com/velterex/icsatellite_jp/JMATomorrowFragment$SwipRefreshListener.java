package com.velterex.icsatellite_jp;

import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Pull-to-refresh handler. It downloads fresh images only when the cache is stale.
 */
public class JMATomorrowFragment$SwipRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
	final JMATomorrowFragment fragment;
	/**
	 * True while a refresh is running. It guards against starting a second download.
	 */
	private boolean refreshing;
	private SwipeRefreshLayout layout;

	public JMATomorrowFragment$SwipRefreshListener(JMATomorrowFragment fragment, SwipeRefreshLayout layout){
		this.fragment = fragment;
		refreshing = false;
		this.layout = layout;
	}

	/**
	 * Call this with false when a download ends, or later pulls are ignored.
	 */
	public void setSwipeLayoutRefresh(boolean refresh){
		layout.setRefreshing(refresh);
		refreshing = refresh;
	}

	@Override
	public void onRefresh() {
	    if(!refreshing){
	    	// Set before any check so repeated pulls do nothing until setSwipeLayoutRefresh(false)
	    	// runs.
	    	refreshing = true;
	    	int satewFileCount = FileSystem.getFileCount(JMATomorrowFragment.SDCardPath_wea, ".jpg");
	    	int tempFileCount = FileSystem.getFileCount(JMATomorrowFragment.SDCardPath_temp, ".jpg");
	    	long lstRefreshTime = PrefSystem.getJMATomorrowTime(fragment.context);
	    	long showTime_dates = System.currentTimeMillis() - lstRefreshTime;
	    	// Uses <= here, while onCreateView uses <. At exactly one hour the cache still counts
	    	// as fresh.
	    	if(showTime_dates <= MyFunc.oneHour  && satewFileCount != 0 && tempFileCount != 0){
	    		MyFunc.systemGC();
	    		// The cache is fresh, so the spinner stops at once without downloading.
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
			// Both images are shown again on every pull, even if a click had hidden them.
			imageView_wea.setVisibility(android.view.View.VISIBLE);
			imageView_tmp.setVisibility(android.view.View.VISIBLE);
	    }		    
	}
}
