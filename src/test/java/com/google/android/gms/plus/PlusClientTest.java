/*
 * Robolectric test that asserts what builder.zza puts into the session, first with null options,
 * then with options that hold one visible action, and finally with an argument that is not a
 * PlusOptions.
 */
package com.google.android.gms.plus;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.zze;
import com.google.android.gms.plus.internal.PlusSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.TreeSet;

/** com.google.android.gms.plus.a builds the Plus client from its options. */
@RunWith(RobolectricTestRunner.class)
public class PlusClientTest {
	@Test
	public void clientSessionCarriesTheOptionsAndOtherOptionsThrow() {
		Context context = RuntimeEnvironment.getApplication();
		// The TreeSet sorts the scopes, so the test expects email before profile whatever order
		// they were added in.
		zze settings = new zze("user@example.com", new TreeSet<String>(Arrays.asList("profile", "email")));
		a builder = new a();
		assertEquals(2, builder.getPriority());

		PlusSession session = ((com.google.android.gms.plus.internal.zze) builder.zza(context, Looper.getMainLooper(), settings, null, null, null)).session;
		// The expected actions come from a fresh PlusOptions, so this follows its default list
		// instead of fixing one.
		assertArrayEquals(new Plus.PlusOptions().b.toArray(), session.visibleActions);
		assertEquals("user@example.com", session.accountName);
		assertArrayEquals(new String[] {"email", "profile"}, session.scopes);
		assertEquals(0, session.requiredFeatures.length);
		assertEquals(context.getPackageName(), session.applicationName);
		assertEquals(context.getPackageName(), session.clientPackageName);

		Plus.PlusOptions options = new Plus.PlusOptions();
		options.b.add("http://schemas.google.com/AddActivity");
		session = ((com.google.android.gms.plus.internal.zze) builder.zza(context, Looper.getMainLooper(), settings, options, null, null)).session;
		assertArrayEquals(new String[] {"http://schemas.google.com/AddActivity"}, session.visibleActions);

		try {
			// A String goes where the options go; the test passes only if this throws
			// ClassCastException.
			builder.zza(context, Looper.getMainLooper(), settings, "options", null, null);
			fail();
		} catch (ClassCastException expected) {
		}
	}
}
