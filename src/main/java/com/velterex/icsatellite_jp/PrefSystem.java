/*
 * Static getter and setter pairs over the one preference file named by SharePref.WORLD_PREF, each
 * opening the file afresh on every call. Six pairs hold the last refresh times for the satellite,
 * radar, rain accumulation, temperature, ground and tomorrow screens, and each defaults to 0, so a
 * screen that was never saved looks stale. The others hold the language, the server time, a user
 * time and the GCM registration ID, which is tied to the app versionCode stored beside it. Setters
 * write with commit, which saves to disk synchronously before returning, and its result is
 * ignored.
 */
package com.velterex.icsatellite_jp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Every value lives in one preference file, WORLD_PREF, opened with MODE_PRIVATE.
 */
public class PrefSystem {	
	//===Local===
	/*first*/
	public static String getFirstPrefLang(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE);         
		// Returns null when no language is stored, unlike getPrefLang, so callers can tell that
		// nothing has been saved yet.
		return sharedPreferences.getString(SharePref.PREF_LANG, null);
	}
	/*language*/
	public static String getPrefLang(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE);         
		// Falls back to "en" when the key is missing.
		return sharedPreferences.getString(SharePref.PREF_LANG, "en");//default : "en"
	}
	public static void setPrefLang(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
	    // Always stores "en", since the method takes no language argument.
	    sharedPreferences.edit().putString(SharePref.PREF_LANG, "en").commit();      
	}

	/*Satellite*/
	public static long getJMASateTime(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
		// Returns 0 when never saved, so the current time minus this value is the whole epoch time
		// and the screen reads as old.
		return sharedPreferences.getLong(SharePref.JMA_SATE_LSTTIME, 0);
	}
	public static void setJMASateTime(Context context, long currentTimeMillis){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
	    sharedPreferences.edit().putLong(SharePref.JMA_SATE_LSTTIME, currentTimeMillis).commit();      
	}
	
	/*Radar*/
	public static long getJMARadarTime(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
		return sharedPreferences.getLong(SharePref.JMA_RADAR_LSTTIME, 0);
	}
	public static void setJMARadarTime(Context context, long currentTimeMillis){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
	    sharedPreferences.edit().putLong(SharePref.JMA_RADAR_LSTTIME, currentTimeMillis).commit();      
	}
	
	/*Rain Accumulation*/
	public static long getJMARainAccuTime(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
		return sharedPreferences.getLong(SharePref.JMA_RAINACCU_LSTTIME, 0);
	}
	public static void setJMARainAccuTime(Context context, long currentTimeMillis){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
	    sharedPreferences.edit().putLong(SharePref.JMA_RAINACCU_LSTTIME, currentTimeMillis).commit();      
	}
	
	/*Temperature*/
	public static long getJMATempTime(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
		return sharedPreferences.getLong(SharePref.JMA_TEMP_LSTTIME, 0);
	}
	public static void setJMATempTime(Context context, long currentTimeMillis){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
	    sharedPreferences.edit().putLong(SharePref.JMA_TEMP_LSTTIME, currentTimeMillis).commit();      
	}
	
	/*Ground*/
	public static long getJMAGroundTime(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
		return sharedPreferences.getLong(SharePref.JMA_GROUND_LSTTIME, 0);
	}
	public static void setJMAGroundTime(Context context, long currentTimeMillis){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
	    sharedPreferences.edit().putLong(SharePref.JMA_GROUND_LSTTIME, currentTimeMillis).commit();      
	}
	
	/*Tomorrow*/	
	public static long getJMATomorrowTime(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
		return sharedPreferences.getLong(SharePref.JMA_TOMORROW_LSTTIME, 0);
	}
	public static void setJMATomorrowTime(Context context, long currentTimeMillis){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
	    // Set by JMATomorrowFragment after a completed download and read by its cache test.
	    sharedPreferences.edit().putLong(SharePref.JMA_TOMORROW_LSTTIME, currentTimeMillis).commit();
	}
		

	public static String getServerTime(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
		// The default comes from WorldTime.getCurretTime and is computed on every call, even when
		// a stored value exists, because Java evaluates arguments before the call.
		return sharedPreferences.getString(SharePref.WORLDTIME_SERVERTIME, WorldTime.getCurretTime());
	}
	public static void setServerTime(Context context, String serverTime){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
	    sharedPreferences.edit().putString(SharePref.WORLDTIME_SERVERTIME, serverTime).commit();
	}
	
	
	public static long getUserTimeInMillis(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
		// Returns 0 when nothing has been stored.
		return sharedPreferences.getLong(SharePref.WORLDTIME_USERTIMEINMILLIS, 0);
	}
	public static void setUserTimeInMillis(Context context, long userTimeInMillis){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE); 
	    sharedPreferences.edit().putLong(SharePref.WORLDTIME_USERTIMEINMILLIS, userTimeInMillis).commit();
	}
	
	/**
	 * Stores the registration ID and the app versionCode in the application's
	 * {@code SharedPreferences}.
	 *
	 * @param context application's context.
	 * @param regId registration ID
	 */
	public static void setRegistrationId(Context context, String regId) {
	    final SharedPreferences prefs = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE);
	    // The versionCode is saved beside the ID so that getRegistrationId can drop an ID saved
	    // under a different versionCode.
	    int appVersion = getVersionCode(context);
	    Log.e("setRegistrationId", "Saving regId on app version " + appVersion);
	    prefs.edit().putString(SharePref.PROPERTY_REG_ID, regId).commit();
	    // These are two separate commits, so if only the first one lands, the ID has no version
	    // and getRegistrationId treats it as absent.
	    prefs.edit().putInt(SharePref.PROPERTY_APP_VERSION, appVersion).commit();
	}
	
	/**
	 * Gets the current registration ID for application on GCM service, if there is one.
	 * <p>
	 * If result is empty, the app needs to register.
	 *
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	public static String getRegistrationId(Context context) {
	    SharedPreferences prefs = context.getSharedPreferences(SharePref.WORLD_PREF, Context.MODE_PRIVATE);
	    String registrationId = prefs.getString(SharePref.PROPERTY_REG_ID, "");
	    if (registrationId.isEmpty()) {
	        Log.e("getRegistrationId", "Registration not found.");
	        return "";
	    }
	    // Check if app was updated; if so, it must clear the registration ID
	    // since the existing regID is not guaranteed to work with the new
	    // app version.
	    int registeredVersion = prefs.getInt(SharePref.PROPERTY_APP_VERSION, Integer.MIN_VALUE);
	    int currentVersion = getVersionCode(context);
	    // Example: an ID saved at versionCode 5 and read under versionCode 6 returns "", which
	    // sends MainActivity back to registerInBackground.
	    if (registeredVersion != currentVersion) {
	        Log.e("getRegistrationId", "App version changed.");
	        return "";
	    }
	    return registrationId;
	}
	

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	public static int getVersionCode(Context context) {
	    // The lookup is for this package's own name, and a NameNotFoundException is rethrown as an
	    // unchecked RuntimeException.
	    try {
	        PackageInfo packageInfo = context.getPackageManager()
	                .getPackageInfo(context.getPackageName(), 0);
	        return packageInfo.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        // should never happen
	        throw new RuntimeException("Could not get package name: " + e);
	    }
	}
	

	/**
	 * These keys are the stored names, so renaming one loses the value already saved on the device
	 * under the old name.
	 */
	public interface SharePref
	{
		public static final String WORLD_PREF = "sat_tw_world_preference";
		public static final String PREF_LANG = "sat_jp_lang";
		public static final String JMA_SATE_LSTTIME = "sat_jp_sate_lstTime";
		public static final String JMA_RADAR_LSTTIME = "sat_jp_radar_lstTime";
		public static final String JMA_RAINACCU_LSTTIME = "sat_jp_rainaccu_lstTime";
		public static final String JMA_TEMP_LSTTIME = "sat_jp_temp_lstTime";
		public static final String JMA_GROUND_LSTTIME = "sat_jp_ground_lstTime";
		public static final String JMA_TOMORROW_LSTTIME = "sat_jp_tomorrow_lstTime";
		public static final String WORLDTIME_SERVERTIME = "sat_jp_serverTime";
		public static final String WORLDTIME_USERTIMEINMILLIS = "sat_jp_userTimeInMillis";
		public static final String PROPERTY_REG_ID = "registration_id";
		public static final String PROPERTY_APP_VERSION = "appVersion";
	}
}
