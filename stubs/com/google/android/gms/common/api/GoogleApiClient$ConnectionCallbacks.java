// Stand-in for Google Play services' connection callbacks (not served).
package com.google.android.gms.common.api;

public interface GoogleApiClient$ConnectionCallbacks {
}
