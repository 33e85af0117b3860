// Stand-in for Google Play services' API client type (not served), as com.google.android.gms.plus.a uses it.
package com.google.android.gms.common.api;

public interface Api$Client {
}
