package com.velterex.icsatellite_jp;

	public interface MyFunc$API_HELIOHOST{
		/**
		 * This is a fixed endpoint; unlike the GCM URL above, it takes no key.
		 */
		public final static String SERVER_TIME = "http://time-server.example/home/time.php";
	}
