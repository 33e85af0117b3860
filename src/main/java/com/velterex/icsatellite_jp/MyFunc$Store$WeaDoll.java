package com.velterex.icsatellite_jp;

	/**
	 * This holds a single sticker link and none of the four store fields.
	 */
	public interface MyFunc$Store$WeaDoll{
		public final static String line = "http://line.me/S/sticker/1106735";
	}
