/*
 * Drives JMAActivity and AboutActivity under Robolectric and checks what the main screen does. The
 * action bar tabs must follow the view pager in both directions. The banner is hidden once a given
 * package's launcher activity can be resolved. The drawer's two groups must start the right
 * intents, the back key must need two presses, and the About screen must show its texts and link
 * and release its bitmap. setUp() resets the SD card folder through StandIn.sdcard() before each
 * test, and every test builds fresh activities through open(). Default preferences last for the
 * whole test, which is how a second activity built later sees the drawer's learned flag.
 */
package com.velterex.icsatellite_jp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The main screen: tabs, banner, drawer, back key; and the About screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Robolectric's application for the current test, used for system services, the package
	 * manager and default preferences.
	 */
	Application app;

	@Before
	public void setUp() {
		// Points external storage at one fixed folder and empties the app's tile root in it, so no
		// test sees frames cached by an earlier one.
		StandIn.sdcard();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * setup() runs the lifecycle through create, start, resume and visible, so the returned
	 * activity already has its layout, tabs and fragments; the intent carries whatever extras the
	 * test passes.
	 */
	JMAActivity open(Intent intent) {
		return Robolectric.buildActivity(JMAActivity.class, intent).setup().get();
	}

	@Test
	public void tabsAndPagerFollowEachOtherAndTheIntentOpensAPage() {
		// With no active network, the activity is expected to show the network_is_not_active toast
		// asserted below.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// PageCode 3 picks the fourth tab, Temperature; current_idx is passed as the int 2 yet
		// read back in currentIndex as the string "2".
		JMAActivity a = open(new Intent().putExtra("PageCode", 3).putExtra("current_idx", 2));
		ActionBar bar = a.getSupportActionBar();
		String[] titles = {"Satellite", "Radar", "Rain", "Temperature", "Weather chart", "Tomorrow"};
		assertEquals(titles.length, bar.getTabCount());
		for (int i = 0; i < titles.length; i++) assertEquals(titles[i], bar.getTabAt(i).getText());
		assertEquals(3, a.mViewPager.getCurrentItem());
		assertEquals(3, bar.getSelectedNavigationIndex());
		assertEquals("2", a.currentIndex);
		assertTrue(ShadowToast.showedToast(a.getString(R.string.network_is_not_active)));

		// The check runs both ways with different indices (tab 1, then pager 5), so neither
		// direction can pass by leaving the index where it was.
		bar.selectTab(bar.getTabAt(1));
		assertEquals(1, a.mViewPager.getCurrentItem());
		a.mViewPager.setCurrentItem(5);
		assertEquals(5, bar.getSelectedNavigationIndex());
	}

	@Test
	public void bannerShowsUnlessTheProAppIsInstalled() {
		// No matching package is registered yet, so the ad frame shows and its container holds
		// exactly one AdView.
		JMAActivity a = open(new Intent());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ad_frame).getVisibility());
		assertTrue(((ViewGroup) a.findViewById(R.id.ad_container)).getChildAt(0) instanceof AdView);

		// Registering an activity with a MAIN filter under this package makes it resolvable
		// through the package manager, which is what the banner check looks for.
		ComponentName pro = new ComponentName("com.velterex.icsomething", "com.velterex.icsomething.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(pro);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(pro, new IntentFilter(Intent.ACTION_MAIN));
		// A new activity is built so the check runs against the updated package manager; the first
		// activity is not looked at again.
		JMAActivity b = open(new Intent());
		assertEquals(View.GONE, b.findViewById(R.id.ad_frame).getVisibility());
		assertEquals(0, ((ViewGroup) b.findViewById(R.id.ad_container)).getChildCount());
	}

	@Test
	public void drawerListsTheItemsAndEachItemActs() throws Exception {
		JMAActivity a = open(new Intent());
		DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.navigation_drawer);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Group 0 holds five store links; group 1 holds the official site, the sticker page and
		// About.
		assertEquals(2, adapter.getGroupCount());
		assertEquals(5, adapter.getChildrenCount(0));
		assertEquals(3, adapter.getChildrenCount(1));
		assertTrue(list.isGroupExpanded(0));
		// Not learned yet: the drawer opens by itself.
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));

		// Package ids of the five children of group 0, in order; each click must start ACTION_VIEW
		// on the Play Store details page for that id.
		String[] urls = {"com.velterex.globalweather", "com.velterex.icweather.widget.classic", "com.velterex.icsomething",
				"com.velterex.icsomething.widget.black", "com.velterex.icearthquake"};
		for (int child = 0; child < urls.length; child++) {
			// getChildView is called with no convertView, so each call builds a fresh row, and its
			// click goes to whatever listener the adapter set on it.
			adapter.getChildView(0, child, false, null, list).performClick();
			Intent browse = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browse.getAction());
			assertEquals("https://play.google.com/store/apps/details?id=" + urls[child], browse.getDataString());
		}
		// After the last click, child 4 of group 0 must be checked; its flat position counts the
		// expanded group header too.
		assertTrue(list.isItemChecked(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 4))));
		// The item click closes the drawer with a slide, so settle() lets the slide finish before
		// isDrawerOpen can report false.
		settle(a);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));

		// Expanding group 1 must collapse group 0, so only one group is open at a time.
		list.expandGroup(1);
		assertFalse(list.isGroupExpanded(0));
		adapter.getChildView(1, 0, false, null, list).performClick();
		assertEquals(MyFunc.OfficialURL, shadowOf(a).getNextStartedActivity().getDataString());
		adapter.getChildView(1, 1, false, null, list).performClick();
		assertEquals("http://line.me/S/sticker/1106735", shadowOf(a).getNextStartedActivity().getDataString());
		adapter.getChildView(1, 2, false, null, list).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Once the user has opened it, the drawer no longer opens by itself.
		NavigationDrawerFragment fragment = (NavigationDrawerFragment) a.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		// Calling the toggle's onDrawerOpened acts as the user opening it; it must store
		// navigation_drawer_learned, so an activity built afterwards starts with its drawer
		// closed.
		fragment.drawerToggle.onDrawerOpened(list);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("navigation_drawer_learned", false));
		JMAActivity b = open(new Intent());
		assertFalse(((DrawerLayout) b.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
	}

	/** Lets the drawer's slide run: time moves on and each draw moves the slide. */
	static void settle(JMAActivity a) {
		// The bitmap takes the decor view's laid-out size, so a full draw pass fits inside it.
		View decor = a.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		// Five steps of 300 ms each give 1.5 s of looper time in all, with a draw after each step.
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
			decor.draw(canvas);
		}
	}

	@Test
	public void backAsksFirstAndLeavesOnASecondPressWithinTwoSeconds() throws Exception {
		JMAActivity a = open(new Intent());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press is consumed: it only shows the back_confirm toast and the activity keeps
		// running.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(a.getString(R.string.back_confirm), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		// Later than two seconds, it asks again.
		Field last = JMAActivity.class.getDeclaredField("lastBackPressTime");
		last.setAccessible(true);
		last.setLong(a, System.currentTimeMillis() - 2500);
		// Clearing the toasts makes the next assertion see this press's toast rather than the
		// first one.
		ShadowToast.reset();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(a.getString(R.string.back_confirm), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		// This press comes right after the previous one, inside two seconds, so the activity must
		// finish.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void aboutShowsNameVersionSourceAndDeveloper() {
		// The controller is kept so the activity can be destroyed at the end.
		ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
		AboutActivity about = controller.get();
		assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.appname)).getText().toString());
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
		assertEquals(about.getString(R.string.developer), ((TextView) about.findViewById(R.id.developer)).getText().toString());
		TextView source = (TextView) about.findViewById(R.id.source);
		assertEquals("Source: Japan Meteorological Agency website", source.getText().toString());
		// Clicking the source line must open the agency's English page.
		source.performClick();
		assertEquals("http://www.jma.go.jp/jma/indexe.html", shadowOf(about).getNextStartedActivity().getDataString());

		// The background is taken before destroy so its bitmap can still be checked for recycling
		// afterwards.
		BitmapDrawable background = (BitmapDrawable) about.findViewById(R.id.about).getBackground();
		controller.destroy();
		assertTrue(background.getBitmap().isRecycled());
	}
}
