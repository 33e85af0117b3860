package com.velterex.icsatellite_jp;

/**
 * Holds no members. Permission names are in Manifest$permission.
 */
public final class Manifest
{
}
