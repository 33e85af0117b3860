package com.velterex.icsatellite_jp;

/**
 * getRadarUrl switches on the constant itself; getVal is not used there.
 */
public enum API_JMA$Type{
	PRECPI(0),
	THUNDER(1),
	TORNADO(2);

	private int value;
    private API_JMA$Type(int value) {
    	this.value = value;
    }
    
    public int getVal() {
    	return value;
    }
}
