package com.velterex.icsatellite_jp;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
