package com.velterex.icsatellite_jp;

public final class Manifest$permission
{
  /**
   * A permission named after the package, which only this app's package can hold.
   */
  public static final String C2D_MESSAGE = "com.velterex.icsatellite_jp.permission.C2D_MESSAGE";
}
