package com.velterex.icsatellite_jp;

import android.widget.ExpandableListView;

/**
 * Listener to handle the group expand event of an 
 * expandable listview.
 */
class ExpandGroupListener 
	implements ExpandableListView.OnGroupExpandListener{
	
	/**
	 * Reference of {@link NavigationDrawerFragment}.
	 */
    final NavigationDrawerFragment fragment;
    
    /**
     * Expandable list view instance.
     */
	private final ExpandableListView listView;

	/**
	 * Constructor.
	 * 
	 * @param fragmentRef {@link NavigationDrawerFragment} instance
	 * @param expandableListView {@link ExpandableListView} instance
	 */
	ExpandGroupListener(NavigationDrawerFragment fragmentRef
			, ExpandableListView expandableListView){
		fragment = fragmentRef;
		listView = expandableListView;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// collapse all other groups
		for(int i=0;i<fragment.titles.size();i++){
	        // This assumes titles has one entry per group. Collapsing a group that is already
	        // collapsed changes nothing.
	        if(i!=groupPosition){
	        	listView.collapseGroup(i);
	        }
	    }
		
		// Group expansion callback.
		if(fragment.callbacks!=null){
			// The callback fires after the other groups are collapsed, so only this group is open.
			fragment.callbacks.onExpandableGroupExpanded(groupPosition
					, listView);
		}
	}
}
