/*
 * Replaces the normal spinner popup with a dialog holding a list whose entries come from a string
 * array chosen by the spinner's view id. Each tap builds the adapter and the dialog anew. The
 * adapter's rows reuse views through a holder and get a fresh SpinnerItemClickListener carrying
 * the row position.
 */
package com.velterex.icsatellite_jp;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

public class JMACustomerSpinner extends Spinner implements AdapterView.OnItemClickListener{
	AlertDialog dialog = null;
	public JMACustomerSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Never calls the superclass, so the built-in dropdown does not open; returning true marks the
	 * click handled. Each call creates a new dialog and replaces the stored reference.
	 */
	@Override
	public boolean performClick() {
		Context con = getContext();
		ArrayAdapter<String> adapter = createAdapter(con,this.getId());
		LayoutInflater inflater=LayoutInflater.from(this.getContext());
		View layout = inflater.inflate(R.layout.popupview, null);
		ListView listView = (ListView)layout.findViewById(R.id.myListView);//取得listview
		listView.setAdapter(adapter);
		listView.setSelection(0);
		listView.setOnItemClickListener(this);
	
		dialog = new AlertDialog.Builder(con).setView(layout).create();
		// Touching outside the dialog closes it without a selection.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return true;		
	}
	
	/**
	 * Only three view ids are recognised; any other id yields null, which leaves the list without
	 * an adapter.
	 */
	private ArrayAdapter<String> createAdapter(Context con,int id){
		ArrayAdapter<String> adapter = null;
		if(id == R.id.spinner_temprature_item){
			String[] strItems = con.getResources().getStringArray(R.array.temprature_spinner_array);
			adapter = new CustomArrayAdapter(con, android.R.layout.simple_spinner_item, strItems);
		}else if(id == R.id.spinner_humidity_item){
			String[] strItems = con.getResources().getStringArray(R.array.humidity_spinner_array);
			adapter = new CustomArrayAdapter(con, android.R.layout.simple_spinner_item, strItems);
		}else if(id == R.id.spinner_find_item){
			String[] strItems = con.getResources().getStringArray(R.array.find_spinner_array);
			adapter = new CustomArrayAdapter(con, android.R.layout.simple_spinner_item, strItems);			
		}
		return adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	public class CustomArrayAdapter extends ArrayAdapter<String> {
		private String[] items;
		private int resourceId;
		private Context context;
		final JMACustomerSpinner spinner = JMACustomerSpinner.this;
		
		public CustomArrayAdapter(Context context, int textViewResourceId,String[] objects) {
		    super(context, textViewResourceId, objects);
		    this.context = context;
		    this.resourceId = textViewResourceId;
		    this.items = objects;
		}

		/**
		 * Delegates so dropdown rows use the same custom layout and click handling as normal rows.
		 */
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
		    return getView(position, convertView, parent);
		  }
		  
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SpinnerItemViewHolder holder;
			 // View不存在的话用inflate来渲染
			 if (convertView == null) {
			     holder = new SpinnerItemViewHolder(this);                
			     convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_view,parent,false);			     
			     holder.layout = (LinearLayout) convertView
			            .findViewById(R.id.spinnerItemLayout);
			     holder.textView = (TextView) convertView.findViewById(R.id.spinnerItemText);			     
			     convertView.setTag(holder);
			  } else {
			      holder = (SpinnerItemViewHolder) convertView.getTag();
			  }
			  
			  holder.textView.setText(items[position]);	          
		      // The listener is set on every call because a recycled view may now show a different
		      // position.
		      convertView.setOnClickListener(new SpinnerItemClickListener(this,holder,position));
		      return convertView;
		 }
	}
}
