package com.velterex.icsatellite_jp;

import android.graphics.Color;
import android.view.View;

/**
 * Listener to handle the click event on an individual spinner item. 
 *
 */
class SpinnerItemClickListener implements View.OnClickListener{
	
	/** Reference of the {@link JMACustomerSpinner.CustomArrayAdapter}. */
	final JMACustomerSpinner.CustomArrayAdapter adapter;
	
	/** Reference of the view which this listener added to. */
	private final  SpinnerItemViewHolder holder;
	
	/** The position of the view which this listener added to. */
	private final int position;
	
	/**
	 * Constructor.
	 * 
	 * @param adapter JMACustomerSpinner.CustomArrayAdapter
	 * @param holder SpinnerItemViewHolder
	 * @param position position of the item
	 */
	SpinnerItemClickListener(JMACustomerSpinner.CustomArrayAdapter adapter
			, SpinnerItemViewHolder holder, int position){
		this.adapter=adapter;
		this.holder=holder;
		this.position=position;
	}
	
	@Override
	public void onClick(View v) {
		// For repaint the background color of an item(AQUA).
		v.requestFocus();
		// The colour goes straight onto the holder's layout, whatever background or selector it
		// had before.
		holder.layout.setBackgroundColor(Color.CYAN);
		// Set the clicked item be the current selected item.
		adapter.spinner.setSelection(position);
		// Dismiss the whole spinner list. 
		if(adapter.spinner.dialog!=null){
			// dialog is cleared after dismissing, so the null check makes a second click harmless.
			adapter.spinner.dialog.dismiss();
			adapter.spinner.dialog=null;
		}
	}
}
