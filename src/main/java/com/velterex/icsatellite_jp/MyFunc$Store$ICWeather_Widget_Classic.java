package com.velterex.icsatellite_jp;

	public interface MyFunc$Store$ICWeather_Widget_Classic{
        /**
         * The icweather prefix is under neither AUTHORITY_PRO nor AUTHORITY_TRIAL.
         */
        public final static String Google = "https://play.google.com/store/apps/details?id=com.velterex.icweather.widget.classic";
        public final static String Mobango = "http://www.mobango.com/ic-weather-widget-classic/?cid=1916508&catid=11&frompage=search";
        public final static String OperaMobileStore = "http://apps.opera.com/zh_tw/ic_weather_widget_classic.html";
        public final static String GetJar = "";
    }
