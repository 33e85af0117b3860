package com.velterex.icsatellite_jp;

/**
 * Synchronize state of associate drawer toggle.
 */
class DrawerSyncRunnable implements Runnable{

	/**
	 * Reference of {@link NavigationDrawerFragment}.
	 */
	final NavigationDrawerFragment fragment;
	
	/**
	 * Constructor.
	 * 
	 * @param fragment {@link NavigationDrawerFragment}
	 */
	DrawerSyncRunnable(NavigationDrawerFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void run() {
		// drawerToggle must already be assigned when this runs, or this throws
		// NullPointerException.
		fragment.drawerToggle.syncState();
	}
}
