/*
 * Orders radar files by bare file name with String.compareTo, giving lexicographic order by
 * character code, so a sort over a file list yields ascending names.
 */
package com.velterex.icsatellite_jp;

import java.io.File;
import java.util.Comparator;

class RadarFileComparator implements Comparator {
	final JMARadarFragment fragment;

	// ----------------------------------------------------------------------
	RadarFileComparator(JMARadarFragment fragment) {
		this.fragment = fragment;
	}

	// ----------------------------------------------------------------------
	@Override
	public int compare(Object object1, Object object2) {
		// Each argument is cast to File, so comparing any other type throws ClassCastException.
		return this.compareNames((File) object1, (File) object2);
	}

	// ----------------------------------------------------------------------
	public int compareNames(File f1, File f2) {
		String name1 = f1.getName();
		String name2 = f2.getName();

		return name1.compareTo(name2);
	}
	
}
