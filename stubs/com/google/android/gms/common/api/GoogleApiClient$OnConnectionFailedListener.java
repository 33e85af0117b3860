// Stand-in for Google Play services' connection failure listener (not served).
package com.google.android.gms.common.api;

public interface GoogleApiClient$OnConnectionFailedListener {
}
