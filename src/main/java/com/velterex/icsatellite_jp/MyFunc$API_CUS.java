package com.velterex.icsatellite_jp;

	public interface MyFunc$API_CUS{
		/**
		 * The path segment comes from MyFunc.KEY_CUS, so changing that key changes this URL.
		 */
		public final static String GCM = "http://api-server.example/gcm_" + MyFunc.KEY_CUS + "/gcm_register.php";
		public final static String GCM_TEST = "http://192.168.1.5/gcm/gcm_register.php";
	}
