/*
 * Hosts the drawer's expandable list and links it to the activity through
 * NavigationDrawerCallbacks, which onAttach requires the activity to implement. onCreate reads
 * whether the user has learned the drawer and restores any saved selection, and onCreateView
 * inflates the list. The activity must then call setUp, which needs both the view and the attached
 * context, to build the toggle and the HomeExpandableAdapter. The adapter reads titles and
 * childItems, so setData must come before setUp, while refresh later swaps in new data and
 * rebuilds the adapter. selectItem records the position, closes the drawer and forwards the choice
 * to the activity.
 */
package com.velterex.icsatellite_jp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;

public class NavigationDrawerFragment extends Fragment {


    NavigationDrawerCallbacks callbacks;
    ActionBarDrawerToggle drawerToggle;
	/**
	 * Starts empty, so calling setUp without setData builds an adapter with no groups.
	 */
	ArrayList<String> titles = new ArrayList<String>();
	private ArrayList<Object> childItems = new ArrayList<Object>();
    private DrawerLayout drawerLayout;
    private ExpandableListView drawerListView;
    private View fragmentContainerView;
    private int currentSelectedPosition = 0;
    private boolean fromSavedInstanceState;
    boolean userLearnedDrawer;
    private Context context;
    
    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Read from the default shared preferences, not from the PrefSystem file; nothing in this
        // class writes the flag.
        userLearnedDrawer = sp.getBoolean("navigation_drawer_learned", false);
        
        if (savedInstanceState != null) {
            currentSelectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            // Marks a restored state, which stops setUp from opening the drawer again.
            fromSavedInstanceState = true;
        }
              

    }
    
    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        setHasOptionsMenu(true);
    }    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        drawerListView = (ExpandableListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerListView.setDividerHeight(2);
        drawerListView.setGroupIndicator(null);
        drawerListView.setClickable(true);
        return drawerListView;
    }
    
	public void setData(ArrayList<String> titles,ArrayList<Object> childItems){
		this.titles = titles;
		this.childItems = childItems;
	}
	
   
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }
    
    public void refresh(ArrayList<String> titleList, ArrayList<Object> childItemList){
    	this.titles = titleList;
		this.childItems = childItemList;		
		HomeExpandableAdapter adapter = new HomeExpandableAdapter(context, drawerListView, drawerLayout, fragmentContainerView, titleList, childItemList);
		adapter.setInflater((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE), getActivity());
		drawerListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
    }
    
    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     */
    public ExpandableListView setUp(int fragmentId, DrawerLayout drawerLayout) {
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerShadow(R.drawable.sm_drawer_shadow, GravityCompat.START);

        ActionBar actionBar = getActionBarCompat();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        drawerToggle = new NavigationDrawerToggle(this, getActivity(), this.drawerLayout,R.drawable.ic_drawer,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // On a first launch that is not a restore, the drawer opens so the user sees it.
        if (!userLearnedDrawer && !fromSavedInstanceState) {
            this.drawerLayout.openDrawer(fragmentContainerView);
        }
        this.drawerLayout.post(new DrawerSyncRunnable(this));
        this.drawerLayout.setDrawerListener(drawerToggle);
        drawerListView = setExpandableAdapter(drawerListView);
        return drawerListView;
    }
    
	public ExpandableListView setExpandableAdapter(ExpandableListView listView){

		// Unlike refresh, which passes fragmentContainerView, this adapter gets the activity's
		// R.id.root view.
		View root = getActivity().findViewById(R.id.root);
		HomeExpandableAdapter adapter = new HomeExpandableAdapter(context, listView, drawerLayout, root, titles, childItems);
		adapter.setInflater((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE), getActivity());
		listView.setAdapter(adapter);
		listView.setOnGroupExpandListener(new ExpandGroupListener(this,listView));
	    listView.setOnGroupCollapseListener(new GroupCollapseListener(this));
		
		if(listView != null){
			// The first group opens by default.
			listView.expandGroup(0);//default is expand in first group		
		}
		return listView;		
	}
    
    public void selectItem(int position, int groupPosition, int childPosition) {
    	       	
    	// Saved in onSaveInstanceState and read back in onCreate.
    	currentSelectedPosition = position;
    	drawerListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild ( groupPosition, childPosition ) );

        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }        
        if (callbacks != null) {
            // The cast to Context holds because callbacks is the activity stored in onAttach.
            callbacks.onNavigationDrawerItemSelected(position,groupPosition,childPosition, (Context) callbacks);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            // A host that lacks the interface fails here at attach time, with this message, rather
            // than later.
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selectItem skips the callback once the activity is gone.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_navigation_drawer_position", currentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is created in setUp, so setUp must have run before a configuration change
        // reaches this line.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The home_main menu is inflated only while the drawer is open.
        if (drawerLayout != null && isDrawerOpen()) {
        	inflater.inflate(R.menu.home_main, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle sees the item first, and an item it handles stops here.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    

    private ActionBar getActionBarCompat() {
        // The host must be an ActionBarActivity, or this cast fails.
        return ((ActionBarActivity) getActivity()).getSupportActionBar();
    }
    

	/**
	 * Implemented by the host activity; selectItem calls onNavigationDrawerItemSelected and passes
	 * the activity as the context.
	 */
	public interface NavigationDrawerCallbacks
	{
		public abstract void onNavigationDrawerItemSelected(int position, int groupPosition, int childPosition, Context context);

		public abstract void onNavigationDrawerClosed();

		public abstract void onExpandableGroupExpanded(int groupPosition, ExpandableListView listView);

		public abstract void onNavigationDrawerOpenSlide(View drawerView, float slideOffset);

		public abstract void onNavigationDrawerCloseSlide(View drawerView, float slideOffset);
	}
}
