/*
 * Sorts File objects by file name alone, so sorted order follows the names' character order.
 */
package com.velterex.icsatellite_jp;

import java.io.File;
import java.util.Comparator;

class SateFileComparator implements Comparator {
	final JMASateFragment fragment;

	@Override
	public int compare(Object obj, Object obj1) {
		return compareByName((File) obj, (File) obj1);
	}

	SateFileComparator(JMASateFragment fragment) {
		this.fragment = fragment;
	}

	public int compareByName(File file1, File file2) {
		// Case-sensitive: "B.png" precedes "a.png".
		return file1.getName().compareTo(file2.getName());
	}
}
