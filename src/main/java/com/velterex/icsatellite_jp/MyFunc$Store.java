package com.velterex.icsatellite_jp;

	/**
	 * This has no members of its own; the per-product interfaces carry the links.
	 */
	public interface MyFunc$Store{
    }
