package com.velterex.icsatellite_jp;

	public interface MyFunc$Store$ICWeather_Widget_Black{
        /**
         * This package id sits under the pro package name, unlike the classic widget's.
         */
        public final static String Google = "https://play.google.com/store/apps/details?id=com.velterex.icsomething.widget.black";
        public final static String Mobango = "";
        public final static String OperaMobileStore = "";
        public final static String GetJar = "";
    }
