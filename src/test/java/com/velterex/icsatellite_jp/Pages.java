/*
 * Shared helpers for the image-page tests of JMAActivity. They open the activity on a page, find
 * that page's fragment, drop the network, and trigger or read pull-to-refresh. checkPlayback lists
 * the frame files with jpgs() and labels them with label(), then predicts what the seek bar and
 * label show after each step of main-looper time. It expects the page to be playing already, with
 * its frames on disk in the given folder.
 */
package com.velterex.icsatellite_jp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Test helper for the image pages of JMAActivity. */
final class Pages {
	/**
	 * PageCode selects the page the activity opens on.
	 */
	static JMAActivity open(int page) {
		return Robolectric.buildActivity(JMAActivity.class, new Intent().putExtra("PageCode", page)).setup().get();
	}

	static Fragment fragment(JMAActivity a, int page) {
		// Pager fragments are tagged android:switcher:<pager id>:<position>; the lookup gives null
		// if no fragment carries that tag yet.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clears the active network so connectivity queries find none.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Pulls to refresh, as the page's SwipeRefreshLayout would. */
	static void pull(Fragment fragment, int layoutId) throws Exception {
		SwipeRefreshLayout layout = (SwipeRefreshLayout) fragment.getView().findViewById(layoutId);
		// mListener is private in the support SwipeRefreshLayout, so reflection reads it. The test
		// then marks the layout as refreshing and calls onRefresh, the same calls a finished pull
		// makes.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		layout.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
	}

	static boolean refreshing(Fragment fragment, int layoutId) {
		return ((SwipeRefreshLayout) fragment.getView().findViewById(layoutId)).isRefreshing();
	}

	static String[] jpgs(String dir) {
		// list() gives null when the folder is missing or unreadable, hence the empty array.
		String[] names = new File(dir).list(new SuffixFilenameFilter(".jpg"));
		if (names == null) return new String[0];
		// The names are millisecond timestamps of equal length, so this string sort is also time
		// order, and index i matches seek position i.
		Arrays.sort(names);
		return names;
	}

	/** The label the pages show for a frame file. */
	static String label(String fileName) {
		// The timestamp is cut to the hour and ":00:00" is added back, so minutes and seconds
		// drop. The second pattern then gives, for example, "03-05 02:00 PM (UTC+9)".
		SimpleDateFormat hour = new SimpleDateFormat("yyyy-MM-dd HH", WorldTime.CONF_LOCALE);
		Date date = WorldTime.strToDate(hour.format(new Date(Long.parseLong(fileName.replace(".jpg", "")))) + ":00:00");
		return new SimpleDateFormat("MM-dd hh:mm a", WorldTime.CONF_LOCALE).format(date) + " (UTC+9)";
	}

	/**
	 * Checks a playing page: the label of the first frames, one frame a second with the seek bar,
	 * pause stops it, a drag pauses and shows that frame, the release plays on.
	 */
	static void checkPlayback(View view, String dir, int seekId, int playId, int pauseId, int labelId) throws Exception {
		String[] files = jpgs(dir);
		SeekBar seek = (SeekBar) view.findViewById(seekId);
		TextView label = (TextView) view.findViewById(labelId);
		View play = view.findViewById(playId), pause = view.findViewById(pauseId);
		// One seek position per file, so positions run from 0 to files.length - 1.
		assertEquals(files.length - 1, seek.getMax());
		assertEquals(View.VISIBLE, pause.getVisibility());
		assertEquals(View.GONE, play.getVisibility());
		int before = seek.getProgress();
		// One second of looper time must advance exactly one frame, wrapping after the last one;
		// with 6 files, progress 5 goes to 0.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		int now = seek.getProgress();
		assertEquals((before + 1) % files.length, now);
		assertEquals(label(files[now]), label.getText().toString());

		pause.performClick();
		assertEquals(View.VISIBLE, play.getVisibility());
		// While paused, three seconds must leave the progress where it was.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(now, seek.getProgress());

		play.performClick();
		SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
		// Starting a drag must pause playback, so the play button shows again.
		drag.onStartTrackingTouch(seek);
		assertEquals(View.VISIBLE, play.getVisibility());
		// Two frames ahead, wrapping; with 6 files and now = 5 the target is 1.
		int target = (now + 2) % files.length;
		// Setting the progress during the drag must update the label at once, with no looper time
		// passing.
		seek.setProgress(target);
		assertEquals(label(files[target]), label.getText().toString());
		drag.onStopTrackingTouch(seek);
		assertEquals(View.VISIBLE, pause.getVisibility());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Releasing the drag resumes playback, and one second later the bar is one step past the
		// dragged frame.
		assertEquals((target + 1) % files.length, seek.getProgress());
	}
}
