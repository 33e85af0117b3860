package com.velterex.icsatellite_jp;

	public interface MyFunc$Store$ICWeather_Pro{
        /**
         * This is the same package as AUTHORITY_PRO and Market.ICWeather_Pro; keep all three in
         * step.
         */
        public final static String Google = "https://play.google.com/store/apps/details?id=com.velterex.icsomething";
        public final static String Mobango = "";
        public final static String OperaMobileStore = "";
        public final static String GetJar = "";
    }
