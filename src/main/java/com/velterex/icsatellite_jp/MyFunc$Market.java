package com.velterex.icsatellite_jp;

	/**
	 * These market-scheme links open the platform's store app; the Store interfaces hold the web
	 * equivalents.
	 */
	public interface MyFunc$Market{
		public final static String WENWANGGUA = "market://details?id=com.presage.wenwanggua";
		public final static String ICWeather_Pro = "market://details?id=com.velterex.icsomething";
	}
