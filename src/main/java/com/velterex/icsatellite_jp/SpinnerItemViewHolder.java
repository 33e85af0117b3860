package com.velterex.icsatellite_jp;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cache the resource along with the view item.
 * to improve its performance.
 */
final class SpinnerItemViewHolder{
	
	/** Reference of the {@link JMACustomerSpinner.CustomArrayAdapter}. */
	final JMACustomerSpinner.CustomArrayAdapter adapter;
	
	/** LinearLayout of the spinner item. */
	LinearLayout layout;
	
	/** Spinner item text view. */
	TextView textView;
	
	/**
	 * Constructor.
	 * 
	 * @param adapter JMACustomerSpinner.CustomArrayAdapter
	 */
	SpinnerItemViewHolder(JMACustomerSpinner.CustomArrayAdapter adapter){
		// layout and textView start null and must be set before SpinnerItemClickListener reads
		// layout.
		this.adapter=adapter;
	}
}
