// Stand-in for Google Cloud Messaging (Google Play services is not served): registers locally,
// making the registration id from the app's package and the sender ids.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {
	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0)
			throw new IOException("MISSING_SENDER");
		return "reg:" + context.getPackageName() + ":" + String.join(",", senderIds);
	}
}
