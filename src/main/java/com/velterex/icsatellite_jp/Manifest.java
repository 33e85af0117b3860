package com.velterex.icsatellite_jp;

/**
 * Permission names are in the nested class permission.
 */
public final class Manifest
{
	public static final class permission
	{
		/**
		 * A permission named after the package, which only this app's package can hold.
		 */
		public static final String C2D_MESSAGE = "com.velterex.icsatellite_jp.permission.C2D_MESSAGE";
	}
}
