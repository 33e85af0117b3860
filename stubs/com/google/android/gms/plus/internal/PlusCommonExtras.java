// Stand-in for Google+ request extras (Google Play services is not served).
package com.google.android.gms.plus.internal;

public class PlusCommonExtras {
}
