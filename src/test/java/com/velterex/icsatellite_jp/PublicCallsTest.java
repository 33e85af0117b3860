/*
 * Checks app classes through their public calls under Robolectric. Covered are EncryptSystem's AES
 * round trip and MD5, WorldTime's zone conversion, grid times, parsing and difference checks, and
 * CusTransitionDrawable's index wraparound. Also covered are the JMACustomerSpinner dialog list
 * and the notification sound that GcmIntentService plays for a push message. Each test builds its
 * own objects and needs nothing from the others.
 */
package com.velterex.icsatellite_jp;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Date;

/** The remaining public calls: EncryptSystem, WorldTime, CusTransitionDrawable, JMACustomerSpinner, push message. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
	@Test
	public void aesGivesTheTextBackAndMd5IsTheHexDigest() {
		// The text mixes ASCII and non-ASCII characters, so the round trip also covers how the
		// string is encoded to bytes and back.
		String secret = EncryptSystem.StrToAES("regId=abc \u65e5\u672c");
		assertNotEquals("regId=abc \u65e5\u672c", secret);
		assertEquals("regId=abc \u65e5\u672c", EncryptSystem.AESToStr(secret));
		// A stored value that does not decrypt gives null.
		assertNull(EncryptSystem.AESToStr("AAAA"));
		// The digest is expected as 32 lower-case hex characters, two for each byte of the 16-byte
		// MD5.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptSystem.MD5("abc"));
	}

	@Test
	public void worldTimeConvertsZonesAndKeepsTheGrid() {
		// 14:00:00 read as UTC is 23:00 in Tokyo (UTC+9, no daylight saving), and the 60000 ms
		// argument shows up as one extra minute, 23:01:00; null input gives null.
		assertEquals("2024-03-05 23:01:00", WorldTime.timeZoneConvert("2024-03-05 14:00:00", "Asia/Tokyo", 60000));
		assertNull(WorldTime.timeZoneConvert(null, "Asia/Tokyo", 0));

		// The third argument is the current time; the grid getters snap to the hour, 23:00 for
		// 14:00 UTC.
		WorldTime tokyo = new WorldTime("2024-03-05 14:00:00", "Asia/Tokyo", System.currentTimeMillis());
		assertEquals("2024-03-05 23", tokyo.getGridDateHour());
		assertEquals("23:00", tokyo.getGridTime());
		// Minutes are added onto the hour grid: 23:00 plus 30 gives 23:30:00.
		assertEquals("2024-03-05 23:30:00", tokyo.getAddMinGridFullTime(30));
		assertEquals("2024-03-05 23:30:15", tokyo.getAddSecGridFullTime(15));

		// Text that does not parse yields the current time rather than null or an exception.
		assertTrue(Math.abs(WorldTime.strToDate("not a time").getTime() - System.currentTimeMillis()) < 5000);
		assertEquals("2024-03-05", WorldTime.getShortDate("2024-03-05 14:00:00"));
		// getEDate gives the day with a leading space, then CRLF, then the upper-case month
		// abbreviation.
		assertEquals(" 05\r\nMAR", WorldTime.getEDate("2024-03-05"));

		Date d = WorldTime.strToDate("2024-03-05 14:00:00");
		// A gap of exactly 2 hours counts for isHourDiff, but one millisecond more does not;
		// isDayDiff holds for a 48-hour gap and not for a 47-hour one.
		assertTrue(WorldTime.isHourDiff(d, new Date(d.getTime() + 2 * MyFunc.oneHour), 2));
		assertFalse(WorldTime.isHourDiff(d, new Date(d.getTime() + 2 * MyFunc.oneHour + 1), 2));
		assertTrue(WorldTime.isDayDiff(new Date(d.getTime() + 48 * MyFunc.oneHour), d, 2));
		assertFalse(WorldTime.isDayDiff(d, new Date(d.getTime() + 47 * MyFunc.oneHour), 2));
	}

	@Test
	public void transitionsWrapAtTheEnds() {
		// Three frames, so indices run 0 to 2.
		CusTransitionDrawable frames = new CusTransitionDrawable(new Drawable[] {new ColorDrawable(1), new ColorDrawable(2), new ColorDrawable(3)});
		// Drawn before any transition: the first frame.
		frames.draw(new Canvas());
		// Forward steps wrap: 0 goes to 1 and 2 goes to 0. Backward steps also wrap: 0 goes to 2
		// and 2 goes to 1. specificTransition returns its second argument.
		assertEquals(1, frames.startTransition(0));
		assertEquals(0, frames.startTransition(2, 0));
		assertEquals(2, frames.startPrevTransition(0));
		assertEquals(1, frames.startPrevTransition(2, 100));
		assertEquals(2, frames.specificTransition(0, 2, 0));
		assertEquals(CusTransitionDrawable.TransitionState.TRANSITION_STARTING, frames.mTransitionState);
		// After a reset the next index is 0 again and no transition is pending.
		frames.resetTransition();
		assertEquals(0, frames.nextDrawableIndex);
		assertEquals(CusTransitionDrawable.TransitionState.TRANSITION_NONE, frames.mTransitionState);
	}

	@Test
	public void customerSpinnerOpensItsListAndTakesATap() {
		// A bare Activity is enough as the context; the spinner is built in code with an empty
		// attribute set.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int[][] lists = {{R.id.spinner_temprature_item, R.array.temprature_spinner_array},
				{R.id.spinner_humidity_item, R.array.humidity_spinner_array}, {R.id.spinner_find_item, R.array.find_spinner_array}};
		for (int[] list : lists) {
			String[] items = activity.getResources().getStringArray(list[1]);
			JMACustomerSpinner spinner = new JMACustomerSpinner(activity, Robolectric.buildAttributeSet().build());
			spinner.setId(list[0]);
			spinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, items));
			// The click must return true and show an AlertDialog whose myListView has one row per
			// item, with each row's text in spinnerItemText.
			assertTrue(spinner.performClick());
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			ListView view = (ListView) dialog.findViewById(R.id.myListView);
			ListAdapter adapter = view.getAdapter();
			assertEquals(items.length, adapter.getCount());
			assertEquals(items[1], ((android.widget.TextView) adapter.getView(1, null, view).findViewById(R.id.spinnerItemText)).getText());
			// Tapping row 1 must select position 1 and dismiss the dialog.
			adapter.getView(1, null, view).performClick();
			assertEquals(1, spinner.getSelectedItemPosition());
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void pushMessagePlaysTheNotificationSoundForFiveSeconds() throws Exception {
		// Only create() is run; onStartCommand is called directly below with the push intent.
		GcmIntentService service = Robolectric.buildService(GcmIntentService.class).create().get();
		// The device's part: a notification sound to play, and the volume up.
		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// A 10-second entry for the default notification sound lets the MediaPlayer shadow prepare
		// and play it; the ring volume is set to a non-zero value.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(service, sound), new ShadowMediaPlayer.MediaInfo(10000, 0));
		((AudioManager) service.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);

		// After a RECEIVE intent with a message, the sound must start within 3 s. It must still be
		// playing 4 s later and then stop within 3 s, which brackets about five seconds of play.
		service.onStartCommand(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "rain"), 0, 1);
		assertTrue(StandIn.waitFor(() -> service.ringtone != null && service.ringtone.isPlaying(), 3000));
		Thread.sleep(4000);
		assertTrue(service.ringtone.isPlaying());
		assertTrue(StandIn.waitFor(() -> !service.ringtone.isPlaying(), 3000));
	}
}
