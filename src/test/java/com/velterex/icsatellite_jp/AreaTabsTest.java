package com.velterex.icsatellite_jp;

import static org.junit.Assert.*;

import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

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

	static void select(Spinner spinner, int position) throws Exception {
		spinner.setSelection(position);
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
		JMAActivity a = Pages.open(2);
		assertTrue(StandIn.waitFor(() -> PrefSystem.getJMARainAccuTime(app) != 0, 20000));
		JMARainAccuFragment rain = (JMARainAccuFragment) Pages.fragment(a, 2);
		Spinner area = (Spinner) rain.getView().findViewById(R.id.spinner_rain_area);
		assertEquals(19, area.getCount());
		long first = PrefSystem.getJMARainAccuTime(app);
		select(area, 17);
		assertEquals(API_JMA.Area_temp.OKINAWA_DAITO_JIMA, JMARainAccuFragment.current_area);
		assertTrue(JMARainAccuFragment.SDCardPath.endsWith("/Satellite/JMARainAccu/217"));
		assertTrue(StandIn.waitFor(() -> PrefSystem.getJMARainAccuTime(app) != first, 20000));
		StandIn.waitFor(() -> false, 200);
		assertEquals(5, Pages.jpgs(JMARainAccuFragment.SDCardPath).length);
		Pages.checkPlayback(rain.getView(), JMARainAccuFragment.SDCardPath, R.id.sate_panel_seek_bar, R.id.sate_panel_play_btn,
				R.id.sate_panel_pause_btn, R.id.satellite_time_label);

		StandIn.answer(404, "");
		select(area, 0);
		assertEquals(5, Pages.jpgs(JMARainAccuFragment.SDCardPath).length);
		Pages.pull(rain, R.id.area_swipe_container);
		assertFalse(Pages.refreshing(rain, R.id.area_swipe_container));
	}

	@Test
	public void temperatureAreaPicksTheFramesThatPlay() throws Exception {
		JMAActivity a = Pages.open(3);
		assertTrue(StandIn.waitFor(() -> PrefSystem.getJMATempTime(app) != 0, 20000));
		JMATempFragment temp = (JMATempFragment) Pages.fragment(a, 3);
		Spinner area = (Spinner) temp.getView().findViewById(R.id.sp_area);
		assertEquals(19, area.getCount());
		long first = PrefSystem.getJMATempTime(app);
		select(area, 18);
		assertEquals(API_JMA.Area_temp.MIYAKOJIMA_YAEYAMA, JMATempFragment.current_area);
		assertTrue(JMATempFragment.SDCardPath.endsWith("/Satellite/JMATemp/219"));
		assertTrue(StandIn.waitFor(() -> PrefSystem.getJMATempTime(app) != first, 20000));
		StandIn.waitFor(() -> false, 200);
		assertEquals(5, Pages.jpgs(JMATempFragment.SDCardPath).length);
		Pages.checkPlayback(temp.getView(), JMATempFragment.SDCardPath, R.id.seekbar, R.id.btn_play, R.id.btn_pause, R.id.txt_timetitle);

		// Fresh by the temperature download time (the radar's was never set): no request.
		StandIn.answer(404, "");
		select(area, 0);
		assertEquals(5, Pages.jpgs(JMATempFragment.SDCardPath).length);
		Pages.pull(temp, R.id.ly_main);
		assertFalse(Pages.refreshing(temp, R.id.ly_main));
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

	@Test
	public void cancellingTheDialogStopsEachPagesDownload() throws Exception {
		int[] layouts = {R.id.jma_sate_fragment_layout, R.id.jma_radar_refresh_layout, R.id.area_swipe_container, R.id.ly_main, R.id.jmaground_swipe_container, R.id.swipe_container};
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
			// Its download, finished in the background, stores nothing.
			StandIn.waitFor(() -> false, 1500);
			long[] times = {PrefSystem.getJMASateTime(app), PrefSystem.getJMARadarTime(app), PrefSystem.getJMARainAccuTime(app), PrefSystem.getJMATempTime(app),
					PrefSystem.getJMAGroundTime(app), PrefSystem.getJMATomorrowTime(app)};
			assertEquals("page " + page, 0, times[page]);
			// The neighbours' downloads did finish: start the next page from no times.
			PrefSystem.setJMARadarTime(app, 0);
			PrefSystem.setJMARainAccuTime(app, 0);
			PrefSystem.setJMATempTime(app, 0);
			PrefSystem.setJMAGroundTime(app, 0);
			PrefSystem.setJMATomorrowTime(app, 0);
		}
	}
}
