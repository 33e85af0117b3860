package com.velterex.icsatellite_jp;

import android.widget.ExpandableListView;

/**
 * Listener to handle the group collapse event of an 
 * expandable listview.
 */
class GroupCollapseListener 
	implements ExpandableListView.OnGroupCollapseListener{
	
	/**
	 * Reference of {@link NavigationDrawerFragment}.
	 */
    final NavigationDrawerFragment fragment;

	/**
	 * Constructor.
	 * 
	 * @param fragmentRef {@link NavigationDrawerFragment} instance
	 */
	GroupCollapseListener(NavigationDrawerFragment fragmentRef){
		fragment = fragmentRef;
	}

	/**
	 * Collapses done by ExpandGroupListener also arrive here, so any work added here would run for
	 * each group it closes.
	 */
	@Override
	public void onGroupCollapse(int groupPosition) {
		// Nothing to do on collapse.
	}
}
