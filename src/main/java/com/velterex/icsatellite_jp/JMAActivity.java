/*
 * Hosts six weather pages in a swipeable pager whose positions mirror the action-bar tabs, plus a
 * side drawer of two expandable link groups, an optional banner and a double-press back exit.
 * onCreate sets the window flags, then sets up the banner, the pager and tabs, the drawer, and
 * finally reads the launch extras. Tab clicks move the pager and page swipes select the tab, so
 * the two stay in step. Drawer clicks record the selected group and child, which restore the
 * checked row when that group is expanded again. The string currentIndex, taken from the launch
 * intent, is passed to each page fragment the adapter creates.
 */
package com.velterex.icsatellite_jp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class JMAActivity extends ActionBarActivity implements ActionBar.TabListener, 
HomeExpandableAdapter.ExpandableAdapterCallbacks, NavigationDrawerFragment.NavigationDrawerCallbacks {
  private Context context;
  /**
   * Group and child of the last drawer click; onExpandableGroupExpanded uses them to check that
   * row again.
   */
  private int selectedGroup = 0;
  private int selectedChild = 0;
  /**
   * Group whose child rows were last cleared; expanding the same group again keeps its existing
   * checks.
   */
  private int lastExpandedGroup = 0;
  private String adUnitId ="ca-app-pub-0000000000000000/0000000000";
  private AdView adView;
  /**
   * Time in milliseconds of the last back press that showed the confirm toast; zero means there
   * has been none yet.
   */
  private long lastBackPressTime = 0;
  
  /**
   * Parallel lists: childData entry i is the ArrayList of labels under groupParents entry i, and
   * the drawer callbacks cast it back to that type.
   */
  private ArrayList<String> groupParents = new ArrayList<String>();
  private ArrayList<Object> childData = new ArrayList<Object>();
  private NavigationDrawerFragment navigationDrawerFragment;
  private ExpandableListView expandableListView;
  private DrawerLayout drawerLayout;
  public static boolean is24HourFormat = false;
  /**
   * The {@link android.support.v4.view.PagerAdapter} that will provide
   * fragments for each of the sections. We use a
   * {@link FragmentPagerAdapter} derivative, which will keep every
   * loaded fragment in memory. If this becomes too memory intensive, it
   * may be best to switch to a
   * {@link android.support.v4.app.FragmentStatePagerAdapter}.
   */
  public SectionsPagerAdapter mSectionsPagerAdapter;
  /**
   * The {@link ViewPager} that will host the section contents.
   */
  public ViewPager mViewPager;
  	
  public Fragment current_fragment;  
  // fragment的pagecode
  public FragmentPageCode current_pageCode;  
  
  /**
   * Each constant's value equals its pager position and tab index. getCount uses the number of
   * constants, so a new constant needs matching cases in getItem and getPageTitle, or that tab
   * gets a null fragment and a null title.
   */
  public enum FragmentPageCode {
	  JMASateFragment(0),
	  JMARadarFragment(1),
	  JMARainAccuFragment(2),
	  JMATempFragment(3),
	  JMAGroundFragment(4),
	  JMATomorrowFragment(5);  
	  
	  private int value;  
	  private FragmentPageCode(int value) {   
		  this.value = value;  
	  }   
	  public int getValue() {   
		  return value;  
	  } 
  }
    
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
 	// These layout flags let the window extend over the status bar area. Together with
 	// FLAG_FULLSCREEN below they hide the status bar, and FLAG_KEEP_SCREEN_ON stops the display
 	// sleeping while this activity is visible.
 	WindowManager.LayoutParams attrs = getWindow().getAttributes();
 	attrs.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
 				   WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
 	getWindow().setAttributes(attrs);
 	
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
    		             WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
    		             WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // requestWindowFeature must run before setContentView, or the framework throws; only older
    // releases need the title removed here.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    setContentView(R.layout.activity_jma);
    // context must be set before loadBannerAd, which passes it to isInstdProPkg and to the AdView
    // constructor.
    context = this; 

	loadBannerAd();
    final ActionBar actionBar = getSupportActionBar();
    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
    
    // Create the adapter that will return a fragment for each of the primary sections of the app.
    mSectionsPagerAdapter = new SectionsPagerAdapter(this,getSupportFragmentManager());
    mViewPager = (ViewPager) findViewById(R.id.pager);
    mViewPager.setAdapter(mSectionsPagerAdapter);
    // Swipes select the matching tab here, and onTabSelected moves the pager on tab clicks, so
    // pager and tabs stay in step.
    mViewPager.setOnPageChangeListener(new ActionBarPageChangeListener(this,actionBar));
    
    // For each of the sections in the app, add a tab to the action bar.
    for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
      // Create a tab with text corresponding to the page title defined by the adapter.
      // Also specify this Activity object, which implements the TabListener interface, as the
      // callback (listener) for when this tab is selected.
      actionBar.addTab(actionBar.newTab().setText(mSectionsPagerAdapter.getPageTitle(i)).setTabListener(this));
    }
        
    setupNavigationDrawer();
    handleIntentExtras();
  }
  
  /**
   * Appends to the list, so each extra call would duplicate the groups; setupNavigationDrawer
   * calls it once.
   */
  public void setGroupParents(){
      groupParents.add(getString(R.string.app_group_name));
      groupParents.add(getString(R.string.official_group_name));
  }
  
  /**
   * The label order here defines the child indices that onNavigationDrawerItemSelected switches
   * on, so reorder both together.
   */
  public void setChildData(){
      // Add child data
      ArrayList<String> child_item = new ArrayList<String>();
      child_item.add(getString(R.string.item_global_weather));
      child_item.add(getString(R.string.item_ic_weather));
      child_item.add(getString(R.string.item_ic_something));
      child_item.add(getString(R.string.item_ic_something_black));
      child_item.add(getString(R.string.item_eq_earthquake));
      childData.add(child_item);

      ArrayList<String> child_item2 = new ArrayList<String>();
      child_item2.add(getString(R.string.official_website));
      child_item2.add(getString(R.string.official_line));
      child_item2.add(getString(R.string.official_about));
      childData.add(child_item2);
  }
  
  private void setupNavigationDrawer(){	  
	  setGroupParents();
	  setChildData();
	  // The lists are handed over before setUp, which builds the drawer and returns the expandable
	  // list that is kept for later use.
	  navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
	  navigationDrawerFragment.setData(groupParents, childData);		  
	  drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	  expandableListView = navigationDrawerFragment.setUp(R.id.navigation_drawer,drawerLayout);
  }
  
  /**
   * The ad is skipped entirely when isInstdProPkg reports the other package present. In that case
   * adView stays null, which is why the lifecycle methods check it.
   */
  private void loadBannerAd(){
	if (!isInstdProPkg(context)){  
		RelativeLayout ad_frame = (RelativeLayout)findViewById(R.id.ad_frame);
		ad_frame.setVisibility(View.VISIBLE);
		View include_ad_view = findViewById(R.id.include_ad_view);
		LinearLayout ad_container = (LinearLayout)include_ad_view.findViewById(R.id.ad_container);
		adView = new AdView(context);
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.BANNER);
		ad_container.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
	}   
  }

  // The banner runs only while this screen is in front, and is released with it.
  @Override
  protected void onPause() {
    if (adView != null) adView.pause();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (adView != null) adView.resume();
  }

  @Override
  protected void onDestroy() {
    if (adView != null) adView.destroy();
    super.onDestroy();
  }
  
  /**
   * Asks the package manager for activities in the named package. A null or empty result gives
   * false, and one or more matches give true.
   */
  public static Boolean isInstdProPkg(Context myContext) {
    List<ResolveInfo> packageInfo = myContext.getPackageManager()
    .queryIntentActivities(new Intent().setPackage("com.velterex.icsomething"), PackageManager.GET_INTENT_FILTERS);
    if (packageInfo == null || packageInfo.size() < 1) {
      return false;
    } else {
      return true;
    }
  }
  
  /**
   * "PageCode" picks the starting page, so 2 opens the third tab. "current_idx" is stored as its
   * decimal string, so 7 becomes "7". A missing key leaves its default untouched.
   */
  private void handleIntentExtras(){
	  Bundle extras = getIntent().getExtras();
	  if (extras != null){
		  if (extras.containsKey("PageCode")){
			  int pageCode = getIntent().getIntExtra("PageCode",0);
			  mViewPager.setCurrentItem(pageCode);		  
		  }
		  if (extras.containsKey("current_idx")){
			  currentIndex = String.valueOf(getIntent().getIntExtra("current_idx",0));
		  }
	  }
  }
  
  /**
   * Returning false means no options menu is shown.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return false;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The settings item is consumed without any action; other items return false so the framework
    // can pass them on.
    if (id == R.id.action_settings) {
      return true;
    }
    return false;
  }
  
  @Override
  public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    // When the given tab is selected, switch to the corresponding page in
    // the ViewPager.
    mViewPager.setCurrentItem(tab.getPosition());
  }
  
  @Override
  public void onTabUnselected(ActionBar.Tab tab ,FragmentTransaction fragmentTransaction) {
  }

  @Override
  public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    // ignore this event
  }
  
  /**
   * Page listener that copies the pager position onto the tab bar.
   */
  public class ActionBarPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    ActionBar actionBar = null;
    public ActionBarPageChangeListener(JMAActivity activity,ActionBar actionBar){
      this.actionBar = actionBar;
    }
    @Override
    public void onPageSelected(int position) {
      // When swiping between pages, select the corresponding tab.
      actionBar.setSelectedNavigationItem(position);
    }
  }
  
  /**
   * Records which page and fragment are current, and shows a short toast each time a page attaches
   * while no network is available.
   */
  public void onSectionAttached(FragmentPageCode pageCode,Fragment fragment) {  
	current_pageCode = pageCode;
	current_fragment = fragment;
    if(!MyFunc.isNetWorkConn(getBaseContext())){
      Toast.makeText(getBaseContext(), getString(R.string.network_is_not_active), Toast.LENGTH_SHORT).show();
    }
  }
  
  // NavigationDrawer item click
	@Override
	public void onExpandableListClicked(View v,
			ExpandableListView l,
			int groupPosition, int childPosition) {
		
		this.selectedGroup = groupPosition;
		this.selectedChild = childPosition;
		// The flat position counts group headers and visible children. With group 0 expanded
		// showing five children, group 1 child 0 sits at flat position 7: header 0, children 1 to
		// 5, header 6.
		long packedPos = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
		int flatPos = l.getFlatListPosition(packedPos);
          
		if(navigationDrawerFragment != null){
			navigationDrawerFragment.selectItem(flatPos,groupPosition,childPosition);
		}
	}

	@Override
	public void onNavigationDrawerItemSelected
	(int position, int group, int child, Context con) {
		// Group and child indices follow the order in setChildData. Group 0 has five fixed app
		// links, and group 1 has the website, a fixed link and the about screen. Indices outside
		// these fall through and do nothing.
		switch (group) {
		case 0:
			switch (child) {
			case 0:
				MyFunc.startBrowser(con, "https://play.google.com/store/apps/details?id=com.velterex.globalweather");
				break;
			case 1:
				MyFunc.startBrowser(con, "https://play.google.com/store/apps/details?id=com.velterex.icweather.widget.classic");
				break;
			case 2:
				MyFunc.startBrowser(con, "https://play.google.com/store/apps/details?id=com.velterex.icsomething");
				break;
			case 3:
				MyFunc.startBrowser(con, "https://play.google.com/store/apps/details?id=com.velterex.icsomething.widget.black");    
				break;
			case 4:
				MyFunc.startBrowser(con, "https://play.google.com/store/apps/details?id=com.velterex.icearthquake");
				break;
			default:
				
			}
			break;
		case 1:
			switch (child) {
			case 0:
				MyFunc.startBrowser(con, MyFunc.OfficialURL);
				break;
			case 1:
				MyFunc.startBrowser(con, "http://line.me/S/sticker/1106735");
				break;
			case 2:
				// Uses the local two-argument startActivity overload, not the framework method.
				startActivity(con, AboutActivity.class);
				break;
			default:
				
			}
			break;
		default:
			
		}
	}
	
	@Override
	public void onNavigationDrawerOpenSlide(View drawerView, float slideOffset) {
	}
	@Override
	public void onNavigationDrawerCloseSlide(View drawerView, float slideOffset) {
	}
	@Override
	public void onNavigationDrawerClosed() {	
	}
	
	 /**
	  * When a different group expands than last time, every child row in it is unchecked first.
	  * Then, if it is the group of the last click, that child is checked again. After a click on
	  * group 1 child 2, expanding group 1 when group 0 was last expanded clears its three rows and
	  * checks child 2 again.
	  */
	 @Override
	 public void onExpandableGroupExpanded(int groupPosition,ExpandableListView l) {
		 ArrayList<String> children = (ArrayList<String>) childData.get(groupPosition);        			
		 if(groupPosition != this.lastExpandedGroup){
			 int len = children.size();
			 for (int i = 0; i < len; i++){
				 // An exception on one row is logged so the loop goes on with the remaining rows.
				 try {
					 l.setItemChecked(l.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, i)), false);
				 }catch (Exception e){
					 Log.e("Exception",e.toString());
				 }
			 }
			 this.lastExpandedGroup = groupPosition;
		 }
		 if (groupPosition == this.selectedGroup){
			 long packedPos = ExpandableListView.getPackedPositionForChild(this.selectedGroup, this.selectedChild);
			 int flatPos = l.getFlatListPosition(packedPos);
			 l.setItemChecked(flatPos,true);
		 }
	 }
	
	// activity intent
	public void startActivity(Context con, Class<?> cls) {
		// Requests garbage collection before starting an explicit intent for cls.
		System.gc();
		Intent intent = new Intent(con,cls);
		startActivity(intent);
	}
	
	/**
	 * Builds page fragments on demand and supplies the tab titles; positions 0 to 5 must match the
	 * FragmentPageCode order.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter 
	{
		final JMAActivity activity;
		public SectionsPagerAdapter(JMAActivity activity,FragmentManager fm) {
		  super(fm);
		  this.activity = activity;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				// Each fragment gets its page code and the activity's currentIndex as it stands
				// when the pager asks for that position.
				fragment = JMASateFragment.newInstance(FragmentPageCode.JMASateFragment,activity.currentIndex);
				break;

			case 1:
				fragment = JMARadarFragment.newInstance(FragmentPageCode.JMARadarFragment,activity.currentIndex);
				break;
				
			case 2:
				fragment = JMARainAccuFragment.newInstance(FragmentPageCode.JMARainAccuFragment,activity.currentIndex);
				break;
				
			case 3:
				fragment = JMATempFragment.newInstance(FragmentPageCode.JMATempFragment,activity.currentIndex);
				break;
				
			case 4:
				fragment = JMAGroundFragment.newInstance(FragmentPageCode.JMAGroundFragment,activity.currentIndex);
				break;
				
			case 5:
				fragment = JMATomorrowFragment.newInstance(FragmentPageCode.JMATomorrowFragment,activity.currentIndex);
				break;
				
			default:
				fragment = null;
				break;
			}
			
			return fragment;

		}

		@Override
		public int getCount() {
			// Six with the current constants, which is also the number of tabs added in onCreate.
			return FragmentPageCode.values().length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = null;
			Context context = activity;
			switch (position) {
			case 0:
				title = context.getString(R.string.title_fragment_satellite);
				break;
				
			case 1:
				title = context.getString(R.string.title_fragment_radar);
				break;
				
			case 2:
				title = context.getString(R.string.title_fragment_rain);
				break;
				
			case 3:
				title = context.getString(R.string.title_fragment_tempature);
				break;
				
			case 4:
				title = context.getString(R.string.title_fragment_ground);
				break;
				
			case 5:
				title = context.getString(R.string.tomorrow_tab_name);
				break;
				
			default:
				break;
			}
			
			return title;
		}
	}
	// jma list index
	String currentIndex ;
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts, so auto-repeat cannot trigger the exit. A
        // press at 10000 ms shows the toast. Another at 11500 exits because 12000 is later, while
        // one at 12500 shows the toast again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		// a second back press within two seconds leaves the activity
		if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
			super.onBackPressed();

		} else {
			Toast.makeText(context, getString(R.string.back_confirm),
					Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		}
		// The back key is consumed in both branches; other keys fall through to the default
		// handling.
		return true;
	}
	return super.onKeyDown(keyCode, event);
  }
}
