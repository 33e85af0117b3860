package com.velterex.icsatellite_jp;

	/**
	 * The trial id matches Store$ICWeather's link, and the pro id matches the Market and Store pro
	 * links.
	 */
	public interface MyFunc$ICSomethingPackage{
		public final static String AUTHORITY_TRIAL = "com.velterex.globalweather";
		public final static String AUTHORITY_PRO = "com.velterex.icsomething";
	}
