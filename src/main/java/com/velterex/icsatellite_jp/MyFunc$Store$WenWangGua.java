package com.velterex.icsatellite_jp;

	public interface MyFunc$Store$WenWangGua{
        /**
         * This is the same package id as Market.WENWANGGUA; unlike the others, this interface
         * declares three fields, not four.
         */
        public final static String Google = "https://play.google.com/store/apps/details?id=com.presage.wenwanggua";
        public final static String OperaMobileStore = "http://apps.opera.com/zh_tw/wen_wang_gua.html";
        public final static String GetJar = "http://www.getjar.mobi/mobile/839686/Wen-Wang-Gua-for-google-nexus-one/";
    }
