package com.velterex.icsatellite_jp;

	public interface MyFunc$Store$ICWeather{
        /**
         * This link points at the same package as ICSomethingPackage.AUTHORITY_TRIAL.
         */
        public final static String Google = "https://play.google.com/store/apps/details?id=com.velterex.globalweather";
        public final static String Mobango = "http://www.mobango.com/ic-weather/?cid=1916509&catid=11&frompage=search";
        public final static String OperaMobileStore = "http://apps.opera.com/zh_tw/ic_weather.html";
        public final static String GetJar = "";
    }
