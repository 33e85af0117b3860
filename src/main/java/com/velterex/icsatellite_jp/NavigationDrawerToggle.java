package com.velterex.icsatellite_jp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Modifies ActionBarDrawerToggle to forward drawer open, close
 * and slide events to the callbacks of {@link NavigationDrawerFragment}.
 */
class NavigationDrawerToggle extends ActionBarDrawerToggle{
	
	/**
	 * Unique instance of {@link NavigationDrawerFragment}.
	 */
	final NavigationDrawerFragment fragment;
	
	/**
	 * Is sliding open or close callback.
	 */
    private boolean slidingOpen=false;

    /**
     * Constructor.
     * 
     * @param fragment
     * @param mActivity
     * @param mDrawerLayout
     * @param mIcon
     * @param mOpen
     * @param mClose
     */
	NavigationDrawerToggle(NavigationDrawerFragment fragment
			, Activity mActivity, DrawerLayout mDrawerLayout
			,int mIcon, int mOpen, int mClose){
		// The icon and the open and close strings go unchanged to the support toggle.
		super(mActivity
					, mDrawerLayout
					,mIcon
					,mOpen
		             ,mClose);
		this.fragment=fragment;
	}
	
	@Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Drawer events can arrive after the fragment is detached, when getActivity() could be
        // null below.
        if (!fragment.isAdded()) {
            return;
        }

        if(fragment.callbacks!=null){
        	fragment.callbacks.onNavigationDrawerClosed();
        }
        
        fragment.getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);

        if (!fragment.isAdded()) {
            return;
        }

        if (!fragment.userLearnedDrawer) {
            // The user manually opened the drawer; store this flag to prevent auto-showing
            // the navigation drawer automatically in the future.
            fragment.userLearnedDrawer = true;
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(fragment.getActivity());
            // commit() writes synchronously. The key must match wherever this flag is read back.
            sp.edit().putBoolean("navigation_drawer_learned", true).commit();
        }
        
        fragment.getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
    }
    
    @Override
    public void onDrawerStateChanged(int newState) {
    	// Sliding open or close callback.
    	if(newState== DrawerLayout.STATE_SETTLING){
    		// The direction is recorded once, when settling begins: a drawer that is not yet open
    		// is opening. Other states leave the flag unchanged.
    		if(fragment.isDrawerOpen()==false){
    			slidingOpen=true;
    		}else{
    			slidingOpen=false;
    		}
    	}
    }
    
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    	// A drag by hand does not update the flag, so its slides report the direction of the last
    	// settle. Before any settle, they report closing.
    	if(slidingOpen){
    		if(fragment.callbacks!=null){
    			fragment.callbacks.onNavigationDrawerOpenSlide(drawerView, slideOffset);
    		}
    	}else{
    		if(fragment.callbacks!=null){
    			fragment.callbacks.onNavigationDrawerCloseSlide(drawerView, slideOffset);
    		}
    	}
    	
    	super.onDrawerSlide(drawerView, slideOffset);
    }
}
