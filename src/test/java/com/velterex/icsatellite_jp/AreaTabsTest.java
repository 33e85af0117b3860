package com.velterex.icsatellite_jp;

import static org.junit.Assert.*;

import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/** The radar, rain and temperature tabs: their spinners, downloads and playback; every page's offline, no-card and cancel paths. */
@RunWith(RobolectricTestRunner.class)
public class AreaTabsTest {
	Application app;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		app = RuntimeEnvironment.getApplication();
		Async_ServerTime.getServerTime(app);
	}

	/** A pick as a user makes it: one selection event (Robolectric's setSelection(int) reports it twice). */
	static void select(Spinner spinner, int position) throws Exception {
		spinner.setSelection(position, false);
		StandIn.waitFor(() -> false, 100);
	}

	@Test
	public void radarTypeAndRegionPickTheFramesThatPlay() throws Exception {
		JMAActivity a = Pages.open(1);
		assertTrue(StandIn.waitFor(() -> PrefSystem.getJMARadarTime(app) != 0, 20000));
		String japan = JMARadarFragment.SDCardPath_radar;
		assertTrue(japan.endsWith(FileSystem.TileRootDir + "/Satellite/JMAPrecpi/000"));
		assertEquals(5, Pages.jpgs(japan).length);
		JMARadarFragment radar = (JMARadarFragment) Pages.fragment(a, 1);
		Spinner type = (Spinner) radar.getView().findViewById(R.id.jma_radar_type_spinner);
		Spinner region = (Spinner) radar.getView().findViewById(R.id.jma_radar_region_spinner);
		assertEquals(3, type.getCount());
		assertEquals(20, region.getCount());
		// The spinners' own first selection changed nothing.
		assertEquals(API_JMA.Type.PRECPI, JMARadarFragment.current_type);

		long first = PrefSystem.getJMARadarTime(app);
		select(type, 1);
		assertEquals(API_JMA.Type.THUNDER, JMARadarFragment.current_type);
		assertTrue(StandIn.waitFor(() -> PrefSystem.getJMARadarTime(app) != first, 20000));
		long second = PrefSystem.getJMARadarTime(app);
		select(region, 6);
		assertEquals(API_JMA.Area.KANTO, JMARadarFragment.current_area);
		assertEquals(FileSystem.getSDCardPath() + FileSystem.TileRootDir + "/Satellite/JMAThunder/206", JMARadarFragment.SDCardPath_radar);
		assertTrue(StandIn.waitFor(() -> PrefSystem.getJMARadarTime(app) != second, 20000));
		StandIn.waitFor(() -> false, 200);
		assertEquals(5, Pages.jpgs(JMARadarFragment.SDCardPath_radar).length);
		Pages.checkPlayback(radar.getView(), JMARadarFragment.SDCardPath_radar, R.id.jma_radar_seekbar, R.id.jma_radar_ctrl_play,
				R.id.jma_radar_ctrl_pause, R.id.jma_radar_times_view);

		// Back to fresh frames: they play again with no request.
		StandIn.answer(404, "");
		select(type, 0);
		select(region, 0);
		assertEquals(japan, JMARadarFragment.SDCardPath_radar);
		assertEquals(5, Pages.jpgs(japan).length);
		Pages.pull(radar, R.id.jma_radar_refresh_layout);
		assertFalse(Pages.refreshing(radar, R.id.jma_radar_refresh_layout));
		assertEquals(5, Pages.jpgs(japan).length);
	}

	@Test
	public void rainAreaPicksTheFramesThatPlay() throws Exception {
		// Okinawa and Daito-jima are one area, code 217.
		pickAreaThenPlay(2, R.id.spinner_rain_area, 17, API_JMA.Area_temp.OKINAWA_DAITO_JIMA, "/Satellite/JMARainAccu/217",
				() -> JMARainAccuFragment.current_area, () -> PrefSystem.getJMARainAccuTime(app), () -> JMARainAccuFragment.SDCardPath,
				new int[] {R.id.sate_panel_seek_bar, R.id.sate_panel_play_btn, R.id.sate_panel_pause_btn, R.id.satellite_time_label, R.id.area_swipe_container});
	}

	@Test
	public void temperatureAreaPicksTheFramesThatPlay() throws Exception {
		// Fresh by the temperature download time (the radar's is never set here).
		pickAreaThenPlay(3, R.id.sp_area, 18, API_JMA.Area_temp.MIYAKOJIMA_YAEYAMA, "/Satellite/JMATemp/219",
				() -> JMATempFragment.current_area, () -> PrefSystem.getJMATempTime(app), () -> JMATempFragment.SDCardPath,
				new int[] {R.id.seekbar, R.id.btn_play, R.id.btn_pause, R.id.txt_timetitle, R.id.ly_main});
	}

	/**
	 * An area page: 19 areas; picking one sets the area and its folder and downloads its frames,
	 * which then play; going back to the first area replays its fresh frames with no request, and a
	 * pull then fetches nothing. views: seek bar, play, pause, label, swipe layout.
	 */
	void pickAreaThenPlay(int page, int spinnerId, int position, API_JMA.Area_temp picked, String folder, Callable<API_JMA.Area_temp> current,
			Callable<Long> time, Callable<String> dir, int[] views) throws Exception {
		JMAActivity a = Pages.open(page);
		assertTrue(StandIn.waitFor(() -> time.call() != 0, 20000));
		Fragment fragment = Pages.fragment(a, page);
		Spinner area = (Spinner) fragment.getView().findViewById(spinnerId);
		assertEquals(19, area.getCount());
		long first = time.call();
		select(area, position);
		assertEquals(picked, current.call());
		assertEquals(FileSystem.getSDCardPath() + FileSystem.TileRootDir + folder, dir.call());
		assertTrue(StandIn.waitFor(() -> time.call() != first, 20000));
		StandIn.waitFor(() -> false, 200);
		assertEquals(5, Pages.jpgs(dir.call()).length);
		Pages.checkPlayback(fragment.getView(), dir.call(), views[0], views[1], views[2], views[3]);

		StandIn.answer(404, "");
		select(area, 0);
		assertEquals(5, Pages.jpgs(dir.call()).length);
		Pages.pull(fragment, views[4]);
		assertFalse(Pages.refreshing(fragment, views[4]));
		assertEquals(5, Pages.jpgs(dir.call()).length);
	}

	@Test
	public void offlineAndNoCardOnlyTellTheUser() throws Exception {
		Pages.offline();
		Pages.open(2);
		for (int id : new int[] {R.string.internet_not_avail, R.string.network_no, R.string.toast_nointrenet})
			assertTrue(ShadowToast.showedToast(app.getString(id)));
		Pages.open(5);
		for (int id : new int[] {R.string.connect_err, R.string.no_network})
			assertTrue(ShadowToast.showedToast(app.getString(id)));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Pages.open(2);
		Pages.open(4);
		for (int id : new int[] {R.string.jma_no_sd_card, R.string.no_sdcard, R.string.toast_nosdcard, R.string.jmabandimg_toast_notsdcard})
			assertTrue(ShadowToast.showedToast(app.getString(id)));
		assertEquals(0, PrefSystem.getJMARadarTime(app) + PrefSystem.getJMARainAccuTime(app) + PrefSystem.getJMATempTime(app)
				+ PrefSystem.getJMAGroundTime(app) + PrefSystem.getJMATomorrowTime(app));
	}

	final int[] layouts = {R.id.jma_sate_fragment_layout, R.id.jma_radar_refresh_layout, R.id.area_swipe_container, R.id.ly_main, R.id.jmaground_swipe_container, R.id.swipe_container};

	@Test
	public void aPullWithNoCardDownloadsLikeAnyOther() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		for (int page = 0; page <= 4; page++) {
			Pages.pull(Pages.fragment(Pages.open(page), page), layouts[page]);
			final int p = page;
			assertTrue(StandIn.waitFor(() -> times()[p] != 0, 20000));
		}
	}

	@Test
	public void cancellingTheDialogStopsEachPagesDownload() throws Exception {
		for (int page = 0; page <= 5; page++) {
			// The stand-in answers only once the dialog is cancelled.
			CountDownLatch gate = StandIn.gate();
			ShadowDialog.reset();
			JMAActivity a = Pages.open(page);
			// The current page is made first, so its dialog is the first shown.
			Dialog progress = ShadowDialog.getShownDialogs().get(0);
			assertTrue(progress.isShowing());
			progress.cancel();
			assertFalse(progress.isShowing());
			assertFalse(Pages.refreshing(Pages.fragment(a, page), layouts[page]));
			gate.countDown();
			// Once the neighbours' downloads have stored their times, this page's has stored none.
			final int p = page;
			assertTrue(StandIn.waitFor(() -> (p == 0 || times()[p - 1] != 0) && (p == 5 || times()[p + 1] != 0), 15000));
			assertEquals("page " + page, 0, times()[page]);
			PrefSystem.setJMASateTime(app, 0);
			PrefSystem.setJMARadarTime(app, 0);
			PrefSystem.setJMARainAccuTime(app, 0);
			PrefSystem.setJMATempTime(app, 0);
			PrefSystem.setJMAGroundTime(app, 0);
			PrefSystem.setJMATomorrowTime(app, 0);
		}
	}

	long[] times() {
		return new long[] {PrefSystem.getJMASateTime(app), PrefSystem.getJMARadarTime(app), PrefSystem.getJMARainAccuTime(app),
				PrefSystem.getJMATempTime(app), PrefSystem.getJMAGroundTime(app), PrefSystem.getJMATomorrowTime(app)};
	}
}
