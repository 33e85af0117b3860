/*
 * Backs an expandable drawer list with two parallel lists: titles gives each group's header, and
 * childItems holds that group's child strings at the same index. setInflater must run before the
 * list draws any row, because both view methods inflate through the inflater it sets. Each child
 * row gets a new ExpandableChildClickListener that carries this adapter and the row's positions.
 */
package com.velterex.icsatellite_jp;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Drawer list: group titles, each with its list of child titles. A child tap goes to the
 * callbacks through ExpandableChildClickListener.
 */
public class HomeExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * The activity passed to setInflater must implement this.
	 */
	public interface ExpandableAdapterCallbacks {
		void onExpandableListClicked(View v, ExpandableListView l, int groupPosition, int childPosition);
	}

	ExpandableAdapterCallbacks callbacks;
	final ExpandableListView listView;
	private final ArrayList<String> titles;
	/**
	 * One entry per group, each cast to ArrayList<String>; any other type throws
	 * ClassCastException in getChild and getChildrenCount.
	 */
	private final ArrayList<Object> childItems;
	/**
	 * Null until setInflater runs.
	 */
	private LayoutInflater inflater;

	/**
	 * The context, drawer layout and root arguments are not stored.
	 */
	public HomeExpandableAdapter(Context context, ExpandableListView listView, DrawerLayout drawerLayout,
			View root, ArrayList<String> titles, ArrayList<Object> childItems) {
		this.listView = listView;
		this.titles = titles;
		this.childItems = childItems;
	}

	/** The activity receives the child clicks. */
	public void setInflater(LayoutInflater inflater, Activity activity) {
		this.inflater = inflater;
		// Throws ClassCastException if the activity does not implement ExpandableAdapterCallbacks.
		this.callbacks = (ExpandableAdapterCallbacks) activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public String getChild(int groupPosition, int childPosition) {
		return ((ArrayList<String>) childItems.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, so only a null convertView is inflated.
		if (convertView == null)
			convertView = inflater.inflate(android.R.layout.simple_list_item_activated_1, parent, false);
		((TextView) convertView).setText(getChild(groupPosition, childPosition));
		// The listener is replaced on every bind so a recycled row reports its current positions,
		// not the ones it was first built for.
		convertView.setOnClickListener(new ExpandableChildClickListener(this, groupPosition, childPosition));
		return convertView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getChildrenCount(int groupPosition) {
		return ((ArrayList<String>) childItems.get(groupPosition)).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return titles.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return titles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
