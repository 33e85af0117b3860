/*
 * Launches MainActivity, the splash screen, and checks what it stores and when it hands over to
 * JMAActivity. The tests also drive Async_ServerTime, LangSystem, GCMCheck and GcmRegisterTask
 * directly. Before each test, setUp() starts the local HTTP server through StandIn.start(), which
 * also resets the SD card and any fixed answer. tearDown() puts back the JVM default locale, which
 * languageIsFoundStoredAndApplied changes. StandIn.waitFor idles the main looper between polls, so
 * results posted back to the main thread are seen.
 */
package com.velterex.icsatellite_jp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The splash screen: server time, language, push registration, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	Application app;
	/**
	 * The JVM default locale at setup, saved because the language test changes it for the whole
	 * JVM.
	 */
	Locale locale;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		app = RuntimeEnvironment.getApplication();
		locale = Locale.getDefault();
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	ActivityController<MainActivity> launch() {
		// A launcher intent limited to the app's package; it must resolve to MainActivity first,
		// and get(0) needs at least one match.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String name = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
		assertEquals(MainActivity.class.getName(), name);
		return Robolectric.buildActivity(MainActivity.class, launch).setup();
	}

	@Test
	public void splashStoresServerTimeAndLanguageThenOpensMainScreen() throws Exception {
		ActivityController<MainActivity> controller = launch();
		MainActivity main = controller.get();
		// The splash background is kept so that after destroy its bitmap can be checked for
		// recycling.
		BitmapDrawable background = (BitmapDrawable) main.findViewById(R.id.MainActivity_RelativeLayout).getBackground();
		assertNotNull(background);
		// Polls for up to 15 s; a non-zero user time means the server-time task has finished and
		// stored its pair.
		assertTrue(StandIn.waitFor(() -> PrefSystem.getUserTimeInMillis(app) != 0, 15000));
		String stored = PrefSystem.getServerTime(app);
		assertTrue(stored, stored.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// WorldTime from the stored pair gives the time in Tokyo, nine hours ahead of UTC.
		WorldTime tokyo = new WorldTime(stored, "Asia/Tokyo", PrefSystem.getUserTimeInMillis(app));
		// The stored time is UTC, so Tokyo's grid time should be 9 hours ahead of it, within 60 s
		// either way.
		long ahead = tokyo.getGridDateRaw().getTime() - WorldTime.strToDate(stored).getTime();
		assertTrue(String.valueOf(ahead), Math.abs(ahead - 9 * MyFunc.oneHour) < 60000);
		// With the default locale of the test run, the first stored language key is en.
		assertEquals("en", PrefSystem.getFirstPrefLang(app));

		// Before the delay: Back does nothing, the Menu key is taken, there is no options menu.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertFalse(main.onCreateOptionsMenu(null));

		// One second of looper time passes the splash delay: JMAActivity is started and the splash
		// finishes.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(JMAActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());
		controller.destroy();
		assertTrue(background.getBitmap().isRecycled());
	}

	@Test
	public void serverTimeIsReusedForADayAndFallsBackWithoutStoring() throws Exception {
		// A stored time with a user time one hour old is less than a day old, so doInBackground
		// returns it without a request.
		PrefSystem.setServerTime(app, "2020-01-01 00:00:00");
		PrefSystem.setUserTimeInMillis(app, System.currentTimeMillis() - MyFunc.oneHour);
		assertEquals("2020-01-01 00:00:00", new Async_ServerTime(app).doInBackground());

		// An answer without a <time> tag, and no answer at all: the device's UTC time, nothing stored.
		PrefSystem.setUserTimeInMillis(app, 0);
		// First a 200 whose body has no <time> tag, then a 500 with an empty body; both must fall
		// back to the device's UTC time.
		StandIn.answer(200, "<html>busy</html>");
		String noTag = new Async_ServerTime(app).doInBackground();
		StandIn.answer(500, "");
		String none = Async_ServerTime.getServerTime(app);
		for (String fallback : new String[] {noTag, none}) {
			// Each fallback must be within a minute of getMobiUTC().
			long diff = WorldTime.strToDate(fallback).getTime() - WorldTime.strToDate(WorldTime.getMobiUTC()).getTime();
			assertTrue(fallback, Math.abs(diff) < 60000);
		}
		// Neither fallback may overwrite the stored pair, which still holds the values set at the
		// start.
		assertEquals(0, PrefSystem.getUserTimeInMillis(app));
		assertEquals("2020-01-01 00:00:00", PrefSystem.getServerTime(app));
	}

	@Test
	public void languageIsFoundStoredAndApplied() {
		// A Japanese device locale is stored as the key jp and applied to the resources'
		// configuration.
		Locale.setDefault(Locale.JAPAN);
		new LangSystem(app).setLang();
		assertEquals("jp", PrefSystem.getPrefLang(app));
		assertEquals(Locale.JAPAN, app.getResources().getConfiguration().locale);

		// A later run applies the stored key, whatever the device says.
		app.getSharedPreferences(PrefSystem.SharePref.WORLD_PREF, 0).edit().putString(PrefSystem.SharePref.PREF_LANG, "de").commit();
		new LangSystem(app).setLang();
		assertEquals(Locale.GERMAN, app.getResources().getConfiguration().locale);

		// No entry matches: English, stored as "en".
		app.getSharedPreferences(PrefSystem.SharePref.WORLD_PREF, 0).edit().clear().commit();
		// A locale like xx-YY matches no entry, so setLang falls back to English.
		Locale.setDefault(new Locale("xx", "YY"));
		new LangSystem(app).setLang();
		assertEquals("en", PrefSystem.getFirstPrefLang(app));
		assertEquals(Locale.ENGLISH, Locale.getDefault());

		// A device in Greece: Greek, stored as "gr".
		app.getSharedPreferences(PrefSystem.SharePref.WORLD_PREF, 0).edit().clear().commit();
		Locale.setDefault(new Locale("el", "GR"));
		// An el-GR device is stored as gr, not el, and the full el-GR locale is applied.
		new LangSystem(app).setLang();
		assertEquals("gr", PrefSystem.getFirstPrefLang(app));
		assertEquals(new Locale("el", "GR"), app.getResources().getConfiguration().locale);

		// getLocale maps id to Indonesian using the language code in, and unknown keys to the JVM
		// default.
		assertEquals(new Locale("in", "ID"), LangSystem.getLocale("id"));
		assertEquals(Locale.getDefault(), LangSystem.getLocale("unknown"));
	}

	@Test
	public void withoutPlayServicesNothingIsRegistered() throws Exception {
		MainActivity main = launch().get();
		// No Play services package is installed, so checkPlayServices gives false and the splash
		// must not register.
		assertFalse(new GCMCheck(main).checkPlayServices());
		// Waits for the splash's server-time work; the short sleep and final idle let any later
		// main-thread step run before the empty id is checked.
		StandIn.waitFor(() -> PrefSystem.getUserTimeInMillis(app) != 0, 15000);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", PrefSystem.getRegistrationId(app));
	}

	@Test
	public void withPlayServicesTheSplashRegistersAndOnlySuccessIsStored() throws Exception {
		PackageInfo gms = new PackageInfo();
		// Installing a package named com.google.android.gms lets the availability check pass.
		gms.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(gms);
		MainActivity main = launch().get();
		assertTrue(StandIn.waitFor(() -> !PrefSystem.getRegistrationId(app).isEmpty(), 15000));
		String id = PrefSystem.getRegistrationId(app);
		// The id the server hands out contains the app's package name, and the server records it
		// in registeredIds.
		assertTrue(id, id.contains(app.getPackageName()));
		assertTrue(StandInServer.registeredIds.contains(id));

		// A new app version makes the stored id outdated.
		PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		// Raising versionCode and reinstalling makes getRegistrationId give an empty string, so
		// the old id is no longer returned.
		self.versionCode++;
		shadowOf(app.getPackageManager()).installPackage(self);
		assertEquals("", PrefSystem.getRegistrationId(app));

		// ILLEGAL, FAILED and no answer store nothing.
		GCMCheck check = new GCMCheck(main);
		// showResult with ILLEGAL, FAILED or null must leave the stored id empty; the task's id is
		// set so that a wrong store would show up.
		for (String answer : new String[] {"ILLEGAL", "FAILED", null}) {
			GcmRegisterTask task = new GcmRegisterTask(check);
			task.registrationId = "other-" + answer;
			task.showResult(answer);
			assertEquals("", PrefSystem.getRegistrationId(app));
		}
		// The backend's own answers, through the app's call.
		StandIn.answer(200, "FAILED");
		assertEquals("FAILED", check.sendRegistrationIdToBackend("x"));
		StandIn.answer(503, "");
		assertNull(check.sendRegistrationIdToBackend("x"));
	}
}
