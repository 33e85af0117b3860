package com.velterex.icsatellite_jp;

/**
 * Key names for PrefSystem. Renaming any key leaves values stored under the old name unread.
 */
public interface PrefSystem$SharePref
{
  /**
   * All keys share this one file name.
   */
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
