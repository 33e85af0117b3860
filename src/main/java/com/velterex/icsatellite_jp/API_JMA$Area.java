package com.velterex.icsatellite_jp;

/**
 * getVal runs 0..19, but URL area codes come from the switches in API_JMA, not from this value.
 */
public enum API_JMA$Area{
	JAPAN(0),
	HOKKAIDO_NW(1),
	HOKKAIDO_E(2),
	HOKKAIDO_SW(3),
	TOHOKU_N(4),
	TOHOKU_S(5),
	KANTO(6),
	KOSHIN(7),
	HOKURIKU_E(8),
	HOKURIKU_W(9),
	TOKAI(10),
	KINKI(11),
	CHUNGOKU(12),
	SHIKOKU(13),
	KYUSHU_N(14),
	KYUSHU_S(15),
	AMAMI(16),
	OKINAWA(17),

	DAITO_JIMA(18),
	MIYAKOJIMA_YAEYAMA(19);
	
	private int value;
    private API_JMA$Area(int value) {
    	this.value = value;
    }
    
    public int getVal() {
    	return value;
    }

}
