package com.velterex.icsatellite_jp;

import static org.junit.Assert.*;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

/** The satellite, weather-chart and tomorrow tabs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FramesTest {
	Application app;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		app = RuntimeEnvironment.getApplication();
		// The server time as the splash stores it.
		Async_ServerTime.getServerTime(app);
	}

	@Test
	public void satelliteDownloadsFiveHourlyFramesAndPlays() throws Exception {
		JMAActivity a = Pages.open(0);
		Dialog progress = ShadowDialog.getShownDialogs().get(0);
		assertTrue(progress instanceof ProgressDialog);
		assertTrue(StandIn.waitFor(() -> PrefSystem.getJMASateTime(app) != 0, 20000));
		assertFalse(progress.isShowing());
		String[] files = Pages.jpgs(JMASateFragment.SDCardPath);
		assertEquals(5, files.length);
		for (int i = 1; i < 5; i++)
			assertEquals(MyFunc.oneHour, Long.parseLong(files[i].replace(".jpg", "")) - Long.parseLong(files[i - 1].replace(".jpg", "")));
		// Named nine hours after the UTC hour that was asked for, the newest at most an hour old.
		long newest = Long.parseLong(files[4].replace(".jpg", "")) - 9 * MyFunc.oneHour;
		assertTrue(System.currentTimeMillis() - newest < MyFunc.oneHour);
		View view = Pages.fragment(a, 0).getView();
		Pages.checkPlayback(view, JMASateFragment.SDCardPath, R.id.jma_sate_panel_seek, R.id.jma_sate_panel_play,
				R.id.jma_sate_panel_pause, R.id.jma_sate_panel_text);

		// Fresh frames play again with no request: a refused request would have emptied the folder.
		StandIn.answer(404, "");
		JMAActivity b = Pages.open(0);
		StandIn.waitFor(() -> false, 300);
		assertArrayEquals(files, Pages.jpgs(JMASateFragment.SDCardPath));
		assertEquals(View.VISIBLE, Pages.fragment(b, 0).getView().findViewById(R.id.jma_sate_panel_pause).getVisibility());
	}

	@Test
	public void refreshDownloadsOnlyWhenStaleAndNotOffline() throws Exception {
		JMAActivity a = Pages.open(0);
		assertTrue(StandIn.waitFor(() -> PrefSystem.getJMASateTime(app) != 0, 20000));
		StandIn.waitFor(() -> false, 200);
		JMASateFragment sate = (JMASateFragment) Pages.fragment(a, 0);
		assertFalse(sate.isDownloadNeeded());
		long stored = PrefSystem.getJMASateTime(app);
		Pages.pull(sate, R.id.jma_sate_fragment_layout);
		assertFalse(Pages.refreshing(sate, R.id.jma_sate_fragment_layout));
		assertEquals(stored, PrefSystem.getJMASateTime(app));

		// A newest frame from before the current hour is downloaded again, even within the half hour.
		File folder = new File(JMASateFragment.SDCardPath);
		String[] names = Pages.jpgs(JMASateFragment.SDCardPath);
		for (String name : names)
			new File(folder, name).renameTo(new File(folder, (Long.parseLong(name.replace(".jpg", "")) - 2 * MyFunc.oneHour) + ".jpg"));
		assertTrue(sate.isDownloadNeeded());
		Pages.pull(sate, R.id.jma_sate_fragment_layout);
		assertTrue(StandIn.waitFor(() -> PrefSystem.getJMASateTime(app) != stored, 20000));
		String[] again = Pages.jpgs(JMASateFragment.SDCardPath);
		for (int i = 0; i < 5; i++) assertEquals(Pages.label(names[i]), Pages.label(again[i]));

		// Older than half an hour, but offline: a toast, nothing downloaded.
		StandIn.waitFor(() -> false, 200);
		sate = (JMASateFragment) Pages.fragment(a, 0);
		PrefSystem.setJMASateTime(app, stored - MyFunc.halfHour - 1000);
		Pages.offline();
		Pages.pull(sate, R.id.jma_sate_fragment_layout);
		assertEquals(app.getString(R.string.No_Connection_1), ShadowToast.getTextOfLatestToast());
		assertFalse(Pages.refreshing(sate, R.id.jma_sate_fragment_layout));
	}

	@Test
	public void aRefusedFrameIsTriedAgainByTheDeviceClock() throws Exception {
		// A stored server time years off: the stand-in refuses those frames.
		PrefSystem.setServerTime(app, "2020-01-01 00:00:00");
		PrefSystem.setUserTimeInMillis(app, System.currentTimeMillis());
		StandIn.answer = ex -> {
			if (ex.getRequestURI().getPath().contains("/2020")) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
			} else StandIn.standIn.handle(ex);
		};
		Pages.open(0);
		assertTrue(StandIn.waitFor(() -> PrefSystem.getJMASateTime(app) != 0, 20000));
		String[] files = Pages.jpgs(JMASateFragment.SDCardPath);
		assertEquals(5, files.length);
		long newest = Long.parseLong(files[4].replace(".jpg", "")) - 9 * MyFunc.oneHour;
		assertTrue(Math.abs(System.currentTimeMillis() - newest) < MyFunc.oneHour);
	}

	@Test
	public void allFramesRefusedStoresNothingAndStopsTheSpinner() throws Exception {
		StandIn.answer(404, "");
		JMAActivity a = Pages.open(0);
		JMASateFragment sate = (JMASateFragment) Pages.fragment(a, 0);
		assertTrue(StandIn.waitFor(() -> !ShadowDialog.getShownDialogs().get(0).isShowing(), 20000));
		assertEquals(0, PrefSystem.getJMASateTime(app));
		assertEquals(0, Pages.jpgs(JMASateFragment.SDCardPath).length);
		assertFalse(Pages.refreshing(sate, R.id.jma_sate_fragment_layout));
	}

	@Test
	public void offlineAndNoCardOnlyTellTheUser() throws Exception {
		// Offline with stale frames: a toast, and the saved frames play.
		Pages.open(0);
		assertTrue(StandIn.waitFor(() -> PrefSystem.getJMASateTime(app) != 0, 20000));
		PrefSystem.setJMASateTime(app, 1);
		Pages.offline();
		JMAActivity a = Pages.open(0);
		assertTrue(ShadowToast.showedToast(app.getString(R.string.No_Connection_1)));
		assertEquals(View.VISIBLE, Pages.fragment(a, 0).getView().findViewById(R.id.jma_sate_panel_pause).getVisibility());
		assertEquals(5, Pages.jpgs(JMASateFragment.SDCardPath).length);

		ShadowToast.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		JMAActivity b = Pages.open(0);
		assertTrue(ShadowToast.showedToast(app.getString(R.string.SDCardIsNotAvailable)));
		assertNull(((JMASateFragment) Pages.fragment(b, 0)).animRunnable);
	}

	@Test
	public void aDownloadEndingAfterTheUserLeftIsStillStored() throws Exception {
		// Satellite: the app went to the background. Weather chart: the screen was closed.
		for (int page : new int[] {0, 4}) {
			CountDownLatch gate = StandIn.gate();
			ActivityController<JMAActivity> screen = Robolectric.buildActivity(JMAActivity.class, new Intent().putExtra("PageCode", page)).setup();
			screen.pause().stop().saveInstanceState(new Bundle());
			if (page == 4) screen.destroy();
			gate.countDown();
			assertTrue(StandIn.waitFor(() -> (page == 0 ? PrefSystem.getJMASateTime(app) : PrefSystem.getJMAGroundTime(app)) != 0, 20000));
			StandIn.waitFor(() -> false, 200);
		}
	}

	@Test
	public void weatherChartDownloadsTheChartTimesAndPlays() throws Exception {
		JMAActivity a = Pages.open(4);
		assertTrue(StandIn.waitFor(() -> PrefSystem.getJMAGroundTime(app) != 0, 20000));
		StandIn.waitFor(() -> false, 200);
		String[] files = Pages.jpgs(JMAGroundFragment.SDCardPath);
		assertEquals(5, files.length);
		// The chart times the tables give for the current hour in Tokyo, oldest first.
		WorldTime tokyo = new WorldTime(PrefSystem.getServerTime(app), JMASateFragment.timezoneId, PrefSystem.getUserTimeInMillis(app));
		int hour = Integer.parseInt(tokyo.getGridHour());
		int[] days = (int[]) GridDayOffsetTables.class.getField("dayOffsetTable" + (char) ('A' + hour)).get(null);
		int[] hours = (int[]) GridHourTables.class.getField("hourTable" + (char) ('A' + hour)).get(null);
		for (int i = 0; i < 5; i++) {
			Calendar expected = Calendar.getInstance();
			expected.setTime(tokyo.getGridDateRaw());
			expected.set(expected.get(Calendar.YEAR), expected.get(Calendar.MONTH), expected.get(Calendar.DAY_OF_MONTH) + days[4 - i], hours[4 - i], 0);
			expected.set(Calendar.SECOND, 0);
			assertEquals(expected.getTimeInMillis() / 60000, Long.parseLong(files[i].replace(".jpg", "")) / 60000);
		}
		Pages.checkPlayback(Pages.fragment(a, 4).getView(), JMAGroundFragment.SDCardPath, R.id.jmaground_ctrlbar_seekbar,
				R.id.jmaground_ctrlbar_play, R.id.jmaground_ctrlbar_pause, R.id.jmaground_ctrlbar_timelabel);
	}

	@Test
	public void tomorrowShowsBothImagesAndTapsSwapThem() throws Exception {
		JMAActivity a = Pages.open(5);
		assertTrue(StandIn.waitFor(() -> PrefSystem.getJMATomorrowTime(app) != 0, 20000));
		JMATomorrowFragment tomorrow = (JMATomorrowFragment) Pages.fragment(a, 5);
		ImageView weather = (ImageView) tomorrow.getView().findViewById(R.id.tomorrow_weaImage);
		ImageView temperature = (ImageView) tomorrow.getView().findViewById(R.id.tomorrow_tmpImage);
		assertNotNull(weather.getBackground());
		assertNotNull(temperature.getBackground());
		weather.performClick();
		assertEquals(View.GONE, temperature.getVisibility());
		assertNotNull(weather.getAnimation());
		// Pull to refresh shows both again; saved within the hour, nothing is fetched.
		StandIn.answer(404, "");
		Pages.pull(tomorrow, R.id.swipe_container);
		assertEquals(View.VISIBLE, temperature.getVisibility());
		assertFalse(Pages.refreshing(tomorrow, R.id.swipe_container));
		temperature.performClick();
		assertEquals(View.GONE, weather.getVisibility());

		JMAActivity b = Pages.open(5);
		View view = Pages.fragment(b, 5).getView();
		assertNotNull(view.findViewById(R.id.tomorrow_weaImage).getBackground());
		assertNotNull(view.findViewById(R.id.tomorrow_tmpImage).getBackground());
	}
}
