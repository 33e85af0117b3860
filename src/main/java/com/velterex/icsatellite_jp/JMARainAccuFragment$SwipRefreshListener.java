package com.velterex.icsatellite_jp;

import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * Handles pull-to-refresh. The spinner stays on until a download callback or an early exit clears
 * it.
 */
public class JMARainAccuFragment$SwipRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	
	final JMARainAccuFragment owner;
	private SwipeRefreshLayout swipeLayout;
	private boolean refreshing;
	
	public JMARainAccuFragment$SwipRefreshListener(JMARainAccuFragment owner, 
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
		
		// Ignores swipes while a refresh is running, so repeated pulls start only one download.
		if (refreshing){
			return;
		}
		refreshing = true;
		int fileCount = FileSystem.getFileCount(JMARainAccuFragment.SDCardPath, ".jpg");			
		long pre_download_server_time = PrefSystem.getJMARainAccuTime(owner.context);			
		long cur_time = System.currentTimeMillis();
		long diff_time = cur_time - pre_download_server_time;
		// This is the same freshness rule as refreshData. Fresh data only stops the spinner and
		// does not replay.
		boolean dataIsFresh = !owner.isDataStale() && (diff_time <= MyFunc.halfHour) && fileCount != 0;
		if (dataIsFresh){
			MyFunc.systemGC();
			setSwipeLayoutRefresh(false);
			return;
		}
		
		if (!MyFunc.isNetWorkConn(owner.context)){
			String msgNoNetwork = owner.context.getString(R.string.network_no);
			Toast.makeText(owner.context, msgNoNetwork, Toast.LENGTH_SHORT).show();
			// Every early exit must clear refreshing, or later swipes would be ignored.
			setSwipeLayoutRefresh(false);
			return;		
		}
		
		// Stops the frame loop and rewinds before the download replaces the files.
		if (owner.animRunnable != null) owner.animRunnable.animationFlag = false;
		ImageView btnPause = (ImageView) owner.rootView.findViewById(R.id.sate_panel_pause_btn);
		btnPause.performClick();
		
		SeekBar seekBar = (SeekBar) owner.rootView.findViewById(R.id.sate_panel_seek_bar);
		seekBar.setProgress(0);
		
		// refreshing stays true until the fragment's completed, cancelled or failed callback
		// resets it.
		Async_DownloadJMARainAccu dwnTask = new Async_DownloadJMARainAccu(null, 
				owner.self, owner.context, true, true, true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {			
			dwnTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
		} else {
			dwnTask.execute();			
		}		  
	}
}
