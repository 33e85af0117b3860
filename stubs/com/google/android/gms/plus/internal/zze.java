// Stand-in for the Google+ client (Google Play services is not served): holds its session.
package com.google.android.gms.plus.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public class zze implements Api.Client {
	public final PlusSession session;

	public zze(Context context, Looper looper, com.google.android.gms.common.internal.zze clientSettings, PlusSession session,
			GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
		this.session = session;
	}
}
