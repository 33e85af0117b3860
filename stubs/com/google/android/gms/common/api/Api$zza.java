// Stand-in for Google Play services' client builder type (not served), as com.google.android.gms.plus.a implements it.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

public interface Api$zza {
	int getPriority();

	Api$Client zza(Context context, Looper looper, com.google.android.gms.common.internal.zze clientSettings, Object options,
			GoogleApiClient$ConnectionCallbacks connectionCallbacks, GoogleApiClient$OnConnectionFailedListener onConnectionFailedListener);
}
