// Stand-in for Google Play services' GoogleApiClient (not served): its connection callbacks and
// connection failure listener.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
	public interface ConnectionCallbacks {
	}

	public interface OnConnectionFailedListener {
	}
}
