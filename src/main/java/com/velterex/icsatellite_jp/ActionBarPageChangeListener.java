package com.velterex.icsatellite_jp;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

/**
 * Listener to update ActionBar items while
 * view pager scrolled.
 */
class ActionBarPageChangeListener
	extends ViewPager.SimpleOnPageChangeListener{
	
	/** JMAActivity instance. */
	final JMAActivity activity;

	/** Action bar instance.*/
	private final ActionBar actionBar;

	/**
	 * Constructor.
	 * 
	 * @param activity JMAActivity
	 * @param actionBar ActionBar
	 */
	ActionBarPageChangeListener(JMAActivity activity, ActionBar actionBar){
		super();
		
		// The activity is kept, but only actionBar is read by this listener.
		this.activity=activity;
		this.actionBar=actionBar;
	}

	/**
	 * The page position is used directly as the tab index, so pages and navigation tabs must keep
	 * the same order and count.
	 */
	@Override
	public void onPageSelected(int position) {
		// When swiping between pages, select the
		// corresponding tab.
		actionBar.setSelectedNavigationItem(position);
	}
}
