package com.velterex.icsatellite_jp;

	//classification of display size
		public enum MyFunc$DisplayType{
			/**
			 * Entries are declared from smallest to largest screen class; reordering them changes
			 * their ordinal() values.
			 */
			DISPLAY_QVGA,
			DISPLAY_WVGA,
			DISPLAY_720P,
			DISPLAY_WXGA
		};
