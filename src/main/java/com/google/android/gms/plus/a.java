package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.zzln;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.PlusSession;
import com.google.android.gms.plus.internal.zze;

/**
 * Builds the Plus client for the API framework; zza is the typed entry point and a() does the
 * work.
 */
final class a implements Api.zza {
    a() {
    }

    public zze a(Context context, Looper looper, com.google.android.gms.common.internal.zze clientSettings, Plus.PlusOptions plusOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // Null options fall back to a default Plus.PlusOptions, and its field b becomes the first
        // string array of the session. The package name is passed twice and the second array is
        // always empty.
        return new zze(context, looper, clientSettings, new PlusSession(clientSettings.zzns(), zzln.zzc(clientSettings.zznw()), (plusOptions == null ? new Plus.PlusOptions() : plusOptions).b.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()), connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public Api.Client zza(Context context, Looper looper, com.google.android.gms.common.internal.zze clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // The options must be a Plus.PlusOptions or null; any other type throws ClassCastException
        // here, while null reaches a() and gets the defaults.
        return a(context, looper, clientSettings, (Plus.PlusOptions) options, connectionCallbacks, onConnectionFailedListener);
    }
}
