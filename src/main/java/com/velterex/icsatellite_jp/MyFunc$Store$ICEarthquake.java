package com.velterex.icsatellite_jp;

	/**
	 * This declares the same four field names as the ICWeather, ICWeather_Pro and widget
	 * interfaces.
	 */
	public interface MyFunc$Store$ICEarthquake{
        public final static String Google = "https://play.google.com/store/apps/details?id=com.velterex.icearthquake";
        public final static String Mobango = "";
        public final static String OperaMobileStore = "";
        public final static String GetJar = "";
    }
