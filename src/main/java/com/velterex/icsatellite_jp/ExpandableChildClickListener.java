package com.velterex.icsatellite_jp;

import android.view.View;

/**
 * Listener to handle click event on a child item of the
 * expandable list and forward it to the adapter callbacks.
 */
class ExpandableChildClickListener implements View.OnClickListener{
	
	/** unique HomeExpandableAdapter instance. */ 
	final HomeExpandableAdapter adapter;
	
	/** Children position and group position. */
	private final int groupPosition, childPosition;

	/**
	 * Constructor.
	 * 
	 * @param adapter HomeExpandableAdapter
	 * @param groupPosition group position
	 * @param childPosition child position
	 */
	ExpandableChildClickListener(HomeExpandableAdapter adapter
			, int groupPosition, int childPosition){
		// Positions are captured at creation. If the adapter data changes before the click, they
		// may refer to another item.
		this.adapter=adapter;
		this.groupPosition=groupPosition;
		this.childPosition=childPosition;
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped while no callbacks are set.
		if(adapter.callbacks!=null){
			adapter.callbacks.onExpandableListClicked(v, adapter.listView, groupPosition, childPosition);
		}
	}
	
}
