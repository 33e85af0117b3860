// Stand-in for a Google Play services helper (not served): turns the scopes into an array.
package com.google.android.gms.internal;

import java.util.Collection;

public final class zzln {
	public static String[] zzc(Collection<String> scopes) {
		return scopes.toArray(new String[0]);
	}
}
