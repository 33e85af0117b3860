// Stand-in for Google+ (Google Play services is not served): PlusOptions.b lists the visible activities.
package com.google.android.gms.plus;

import java.util.ArrayList;
import java.util.List;

public final class Plus {
	public static class PlusOptions {
		public final List<String> b = new ArrayList<String>();

		public PlusOptions() {
		}
	}
}
