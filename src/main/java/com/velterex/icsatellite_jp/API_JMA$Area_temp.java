package com.velterex.icsatellite_jp;

/**
 * Okinawa and Daito-jima are one constant here, so values after AMAMI differ from API_JMA$Area.
 */
public enum API_JMA$Area_temp{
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
	OKINAWA_DAITO_JIMA(17),

	MIYAKOJIMA_YAEYAMA(18);
	
	private int value;
    private API_JMA$Area_temp(int value) {
    	this.value = value;
    }
    
    public int getVal() {
    	return value;
    }

}
