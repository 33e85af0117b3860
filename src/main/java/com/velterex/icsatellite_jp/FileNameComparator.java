/*
 * Orders File objects by their bare names; the raw compare casts both arguments to File, so any
 * other element type throws ClassCastException.
 */
package com.velterex.icsatellite_jp;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator{
	
	final JMAGroundFragment fragment;
	
	@Override
	public int compare(Object lhs, Object rhs){        
        return compareNames((File) lhs, (File) rhs);
	}         		

	// Constructor
	FileNameComparator(JMAGroundFragment fragmentRef) {
		fragment = fragmentRef;
	}

	public int compareNames(File lhs, File rhs){ 
		String leftName = lhs.getName();
		String rightName = rhs.getName();
        
		// Case-sensitive char-by-char order, e.g. "B.png" sorts before "a.png".
		return leftName.compareTo(rightName);
	}	
}
