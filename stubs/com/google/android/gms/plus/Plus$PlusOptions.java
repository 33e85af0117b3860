// Stand-in for Google+ options (Google Play services is not served): b lists the visible activities.
package com.google.android.gms.plus;

import java.util.ArrayList;
import java.util.List;

public class Plus$PlusOptions {
	public final List<String> b = new ArrayList<String>();

	public Plus$PlusOptions() {
	}
}
