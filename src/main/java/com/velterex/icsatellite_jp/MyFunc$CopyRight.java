package com.velterex.icsatellite_jp;

	/**
	 * These are plain site constants for credited sources, and nothing here builds or checks them.
	 */
	public interface MyFunc$CopyRight{
		/** CopyRight/CC */
			public final static String WIKI = "http://www.wikipedia.org";
			public final static String CWB = "http://www.cwb.gov.tw";
			public final static String GEONAME = "http://www.geonames.org";
			public final static String PIXABAY = "http://pixabay.com";
			public final static String OCM = "http://www.thunderforest.com";
			public final static String NWS = "http://www.weather.gov";
			public final static String YRNO = "http://www.yr.no";
			/**
			 * Only this entry points at a licence page rather than at a site root.
			 */
			public final static String OSM = "http://www.openstreetmap.org/copyright";
			public final static String USGS = "http://www.usgs.gov";
			public final static String OCID = "http://opencellid.org";
			public final static String OWM = "http://openweathermap.org";
			public final static String CROWDFLOW = "http://crowdflow.net";
	}
