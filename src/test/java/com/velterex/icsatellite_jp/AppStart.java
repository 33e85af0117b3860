/*
 * Drives the app under Robolectric from its launcher activity through the six tabs of JMAActivity.
 * It resolves the launcher from the package manager and builds it. It waits until PrefSystem holds
 * a user time, then idles the main looper so the splash's next intent can be read and JMAActivity
 * built from it. For each tab it waits for a .jpg in that page's folder, then prints the page's
 * controls and files. Finally it returns to the first tab and draws the window to a PNG.
 * PAGE_VIEWS, dir and show all index by tab position, so the tab order, the table rows and dir's
 * branches must stay in step.
 */
package com.velterex.icsatellite_jp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The start: runs the app as a device would, against the stand-in server, and prints what a user
 * sees. Run with mvn -q test -Dtest=AppStart; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	/**
	 * One row per tab position 0 to 5. Rows 0 to 4 hold a TextView id and then a SeekBar id. Row 5
	 * holds two views that are only checked for a background.
	 */
	static final int[][] PAGE_VIEWS = {
			{R.id.jma_sate_panel_text, R.id.jma_sate_panel_seek},
			{R.id.jma_radar_times_view, R.id.jma_radar_seekbar},
			{R.id.satellite_time_label, R.id.sate_panel_seek_bar},
			{R.id.txt_timetitle, R.id.seekbar},
			{R.id.jmaground_ctrlbar_timelabel, R.id.jmaground_ctrlbar_seekbar},
			{R.id.tomorrow_weaImage, R.id.tomorrow_tmpImage}};

	@Test
	public void start() throws Exception {
		StandIn.start();
		final android.app.Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// get(0) takes the first match and throws IndexOutOfBoundsException when no activity
		// answers the launcher intent.
		ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		System.out.println("Launcher activity: " + info.activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> mainClass = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		Activity main = Robolectric.buildActivity(mainClass, launch).setup().get();
		// A user time of 0 counts as not yet stored, so the condition turns true once any nonzero
		// time is saved.
		StandIn.waitFor(() -> PrefSystem.getUserTimeInMillis(app) != 0, 15000);
		System.out.println("Server time stored: " + PrefSystem.getServerTime(app) + " (UTC), language: " + PrefSystem.getPrefLang(app));
		// Idling one second lets delayed main-looper posts run. Without it getNextStartedActivity
		// can return null, and next.getComponent() would then throw.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		Intent next = shadowOf(main).getNextStartedActivity();
		System.out.println("Splash started " + next.getComponent().getShortClassName() + ", splash finishing: " + main.isFinishing());

		JMAActivity jma = Robolectric.buildActivity(JMAActivity.class, next).setup().get();
		ActionBar bar = jma.getSupportActionBar();
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < bar.getTabCount(); i++) titles.append(i == 0 ? "" : " | ").append(bar.getTabAt(i).getText());
		System.out.println("Tabs: " + titles);
		System.out.println("Banner frame shown: " + (jma.findViewById(R.id.ad_frame).getVisibility() == View.VISIBLE));
		for (int page = 0; page < 6; page++) {
			bar.selectTab(bar.getTabAt(page));
			final int p = page;
			// The null check on dir(p) comes first because new File(null) throws
			// NullPointerException inside getFileCount.
			StandIn.waitFor(() -> dir(p) != null && FileSystem.getFileCount(dir(p), ".jpg") > 0, 20000);
			shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
			show(jma, page);
		}
		((android.support.v4.widget.DrawerLayout) jma.findViewById(R.id.drawer_layout)).closeDrawer(android.support.v4.view.GravityCompat.START, false);
		bar.selectTab(bar.getTabAt(0));
		// Setting the pager directly without smooth scroll makes page 0 current before the
		// snapshot, whatever the tab selection left behind.
		jma.mViewPager.setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		snapshot(jma);
	}

	/**
	 * Page 5, and any other index not matched above, falls through to the tomorrow weather folder.
	 */
	static String dir(int page) {
		if (page == 1) return JMARadarFragment.SDCardPath_radar;
		if (page == 2) return JMARainAccuFragment.SDCardPath;
		if (page == 3) return JMATempFragment.SDCardPath;
		if (page == 4) return JMAGroundFragment.SDCardPath;
		return page == 0 ? JMASateFragment.SDCardPath : JMATomorrowFragment.SDCardPath_wea;
	}

	static void show(JMAActivity jma, int page) {
		View root = Pages.fragment(jma, page).getView();
		System.out.println("== Tab " + page + ": " + jma.getSupportActionBar().getSelectedTab().getText() + " (pager page " + jma.mViewPager.getCurrentItem() + ")");
		// Only pages 0 to 4 have a label and seek bar. Page 5 reports its two image backgrounds
		// and also lists the temperature folder.
		if (page < 5) {
			TextView label = (TextView) root.findViewById(PAGE_VIEWS[page][0]);
			SeekBar seek = (SeekBar) root.findViewById(PAGE_VIEWS[page][1]);
			System.out.println("   time label: " + label.getText() + ", seek bar " + seek.getProgress() + "/" + seek.getMax());
		} else {
			System.out.println("   weather image shown: " + (root.findViewById(PAGE_VIEWS[5][0]).getBackground() != null)
					+ ", temperature image shown: " + (root.findViewById(PAGE_VIEWS[5][1]).getBackground() != null));
			System.out.println("   files: " + Arrays.toString(new File(JMATomorrowFragment.SDCardPath_temp).list()));
		}
		// File.list returns null for a missing folder; Arrays.toString then prints "null". Sorting
		// keeps the printed order stable between runs.
		String[] files = new File(dir(page)).list();
		if (files != null) Arrays.sort(files);
		System.out.println("   files in " + dir(page) + ": " + Arrays.toString(files));
	}

	static void snapshot(Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		try {
			// Measuring with the decor's current size as EXACTLY keeps layout and bitmap the same
			// size. A width or height of 0 makes createBitmap throw IllegalArgumentException,
			// which the catch below takes.
			decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, decor.getWidth(), decor.getHeight());
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new android.graphics.Canvas(bitmap));
			File out = new File("target/app-start.png");
			FileOutputStream os = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			os.close();
			System.out.println("Window drawn to " + out.getAbsolutePath());
		} catch (RuntimeException e) {
			System.out.println("Window not drawn (" + e + "); view tree:");
			tree(decor, "  ");
		}
	}

	/**
	 * Walks the tree depth-first, adding two spaces of indent per level and quoting the text of
	 * every TextView.
	 */
	static void tree(View v, String indent) {
		System.out.println(indent + v.getClass().getSimpleName() + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tree(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
