// Stand-in for Google Play services' Api (not served): the client and client-builder types that
// com.google.android.gms.plus.a uses.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

public final class Api {
	public interface Client {
	}

	public interface zza {
		int getPriority();

		Client zza(Context context, Looper looper, com.google.android.gms.common.internal.zze clientSettings, Object options,
				GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener);
	}
}
