/*
 * Builds image URLs for satellite, radar, rain, temperature and ground-chart maps by joining a
 * fixed base URL, a three-digit area code and a caller-supplied date stamp. The enums choose the
 * pieces. Type picks the radar base. Area feeds getRadarUrl, and Area_temp feeds the rain and
 * temperature builders. GroundForecast instead holds complete image URLs on a different host. All
 * methods are static and keep no state, so they can be called in any order.
 */
package com.velterex.icsatellite_jp;

public class API_JMA {
	
	private static String sateBaseUrl = "http://www.jma.go.jp/en/gms/imgs_c/0/infrared/1/";
	private static String radarBaseUrl = "http://www.jma.go.jp/jp/radnowc/imgs/radar/";
	private static String thunderBaseUrl = "http://www.jma.go.jp/jp/radnowc/imgs/thunder/";
	private static String tornadoBaseUrl = "http://www.jma.go.jp/jp/radnowc/imgs/tornado/";
	private static String rainAccuBaseUrl = "http://www.jma.go.jp/en/amedas/imgs/rain/";
	private static String tempBaseUrl = "http://www.jma.go.jp/en/amedas/imgs/temp/";
	private static String groundBaseUrl = "http://www.jma.go.jp/jp/g3/images/jp_c/";
	private static String tomorrowWeatherUrl = "http://www.jma.go.jp/jp/yoho/images/000_telop_tomorrow.png";
	private static String tomorrowTempUrl = "http://www.jma.go.jp/jp/yoho/images/000_temp_tomorrow.png";

	/**
	 * The date string is used as given. For example, "X" yields the satellite base followed by
	 * "X-00.png", with no check of its format.
	 */
	public static String getSateUrl(String date){
		return sateBaseUrl+date+"-00.png";
	}
	
	public static String getTomorrowWea(){
		return tomorrowWeatherUrl;
	}

	public static String getTomorrowTemp(){
		return tomorrowTempUrl;
	}

	/**
	 * Every generated path has the form base + areaCode + "/" + date + "-00.png". For example,
	 * THUNDER with KANTO and "X" gives the thunder base followed by "206/X-00.png". A null type or
	 * area throws NullPointerException in the switch.
	 */
	public static String getRadarUrl(Type type, Area area, String date){
		StringBuilder url;
		// The "precpi" default is never used, because the switch below sets base for each of the
		// three Type constants.
		String base = "precpi", areaCode = "000";
		
		switch (type) {
		case PRECPI:
			base = radarBaseUrl;
			break;
		case THUNDER:
			base = thunderBaseUrl;
			break;
		case TORNADO:
			base = tornadoBaseUrl;
			break;
		}
		// For every Area except JAPAN, the code equals 200 plus getVal(). For example, OKINAWA 17
		// maps to "217" and MIYAKOJIMA_YAEYAMA 19 maps to "219".
		switch (area) {
		case JAPAN:
			areaCode = "000";
			break;
		case HOKKAIDO_NW:
			areaCode = "201";
			break;
		case HOKKAIDO_E:
			areaCode = "202";
			break;
		case HOKKAIDO_SW:
			areaCode = "203";
			break;
		case TOHOKU_N:
			areaCode = "204";
			break;
		case TOHOKU_S:
			areaCode = "205";
			break;
		case KANTO:
			areaCode = "206";
			break;
		case KOSHIN:
			areaCode = "207";
			break;
		case HOKURIKU_E:
			areaCode = "208";
			break;
		case HOKURIKU_W:
			areaCode = "209";
			break;
		case TOKAI:
			areaCode = "210";
			break;
		case KINKI:
			areaCode = "211";
			break;
		case CHUNGOKU:
			areaCode = "212";
			break;
		case SHIKOKU:
			areaCode = "213";
			break;
		case KYUSHU_N:
			areaCode = "214";
			break;
		case KYUSHU_S:
			areaCode = "215";
			break;
		case AMAMI:
			areaCode = "216";
			break;
		case OKINAWA:
			areaCode = "217";
			break;
		case DAITO_JIMA:
			areaCode = "218";
			break;
		case MIYAKOJIMA_YAEYAMA:
			areaCode = "219";
			break;
		}
		
		url = new StringBuilder(base).append(areaCode).append("/").append(date).append("-00.png");
		
		return url.toString();
	}

	/**
	 * Takes Area_temp, where Okinawa and Daito-jima share code "217", so "218" is never
	 * produced here.
	 */
	public static String getRainAccuUrl(Area_temp area, String date){
		StringBuilder url;
		String areaCode = "000";
		
		// Here the codes are not 200 plus getVal(). MIYAKOJIMA_YAEYAMA has value 18 but maps to
		// "219", so the explicit switch has to be kept.
		switch (area) {
		case JAPAN:
			areaCode = "000";
			break;
		case HOKKAIDO_NW:
			areaCode = "201";
			break;
		case HOKKAIDO_E:
			areaCode = "202";
			break;
		case HOKKAIDO_SW:
			areaCode = "203";
			break;
		case TOHOKU_N:
			areaCode = "204";
			break;
		case TOHOKU_S:
			areaCode = "205";
			break;
		case KANTO:
			areaCode = "206";
			break;
		case KOSHIN:
			areaCode = "207";
			break;
		case HOKURIKU_E:
			areaCode = "208";
			break;
		case HOKURIKU_W:
			areaCode = "209";
			break;
		case TOKAI:
			areaCode = "210";
			break;
		case KINKI:
			areaCode = "211";
			break;
		case CHUNGOKU:
			areaCode = "212";
			break;
		case SHIKOKU:
			areaCode = "213";
			break;
		case KYUSHU_N:
			areaCode = "214";
			break;
		case KYUSHU_S:
			areaCode = "215";
			break;
		case AMAMI:
			areaCode = "216";
			break;
		case OKINAWA_DAITO_JIMA:
			areaCode = "217";
			break;
		case MIYAKOJIMA_YAEYAMA:
			areaCode = "219";
			break;
		}
		
		url = new StringBuilder(rainAccuBaseUrl).append(areaCode).append("/").append(date).append("-00.png");
		
		return url.toString();
	}
	
	/**
	 * This uses the same area-to-code table as getRainAccuUrl and only swaps the base URL. A
	 * change to one table needs the same change in the other.
	 */
	public static String getTempUrl(Area_temp area, String date){
		StringBuilder url;
		String areaCode = "000";
		
		switch (area) {
		case JAPAN:
			areaCode = "000";
			break;
		case HOKKAIDO_NW:
			areaCode = "201";
			break;
		case HOKKAIDO_E:
			areaCode = "202";
			break;
		case HOKKAIDO_SW:
			areaCode = "203";
			break;
		case TOHOKU_N:
			areaCode = "204";
			break;
		case TOHOKU_S:
			areaCode = "205";
			break;
		case KANTO:
			areaCode = "206";
			break;
		case KOSHIN:
			areaCode = "207";
			break;
		case HOKURIKU_E:
			areaCode = "208";
			break;
		case HOKURIKU_W:
			areaCode = "209";
			break;
		case TOKAI:
			areaCode = "210";
			break;
		case KINKI:
			areaCode = "211";
			break;
		case CHUNGOKU:
			areaCode = "212";
			break;
		case SHIKOKU:
			areaCode = "213";
			break;
		case KYUSHU_N:
			areaCode = "214";
			break;
		case KYUSHU_S:
			areaCode = "215";
			break;
		case AMAMI:
			areaCode = "216";
			break;
		case OKINAWA_DAITO_JIMA:
			areaCode = "217";
			break;
		case MIYAKOJIMA_YAEYAMA:
			areaCode = "219";
			break;
		}
		
		url = new StringBuilder(tempBaseUrl).append(areaCode).append("/").append(date).append("-00.png");
		
		return url.toString();
	}
	
	/**
	 * The code is appended with ".png" and no area or date segment, so the caller supplies the
	 * whole file stem.
	 */
	public static String getGroundUrl(String code){
		return groundBaseUrl+code+".png";
	}

	/**
	 * Each value equals the constant's ordinal, from 0 to 19, so reordering constants without
	 * renumbering would break that match.
	 */
	public enum Area{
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
	    private Area(int value) {
	    	this.value = value;
	    }
    
	    public int getVal() {
	    	return value;
	    }

	}

	/**
	 * Okinawa and Daito-jima are one constant here, so values after AMAMI differ from Area.
	 */
	public enum Area_temp{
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
	    private Area_temp(int value) {
	    	this.value = value;
	    }
    
	    public int getVal() {
	    	return value;
	    }

	}

	/**
	 * The value is not used by getRadarUrl, which switches on the constant itself.
	 */
	public enum Type{
		PRECPI(0),
		THUNDER(1),
		TORNADO(2);

		private int value;
	    private Type(int value) {
	    	this.value = value;
	    }
    
	    public int getVal() {
	    	return value;
	    }
	}

	/**
	 * These are fixed full image URLs, and none of the builder methods above reads them.
	 */
	public enum GroundForecast {
		G0("http://opendata.cwb.gov.tw/opendata/MFC/F-C0035-006.jpg"),
		G1("http://opendata.cwb.gov.tw/opendata/MFC/F-C0035-007.jpg"),
		G2("http://opendata.cwb.gov.tw/opendata/MFC/F-C0035-008.jpg"),
		G3("http://opendata.cwb.gov.tw/opendata/MFC/F-C0035-009.jpg"),
		G4("http://opendata.cwb.gov.tw/opendata/MFC/F-C0035-010.jpg"),
		G5("http://opendata.cwb.gov.tw/opendata/MFC/F-C0035-011.jpg"),
		G6("http://opendata.cwb.gov.tw/opendata/MFC/F-C0035-012.jpg"),
		G7("http://opendata.cwb.gov.tw/opendata/MFC/F-C0035-013.jpg");
	
		private String url;
	    private GroundForecast(String url) {
	    	this.url = url;
	    }
    
	    public String getUrl() {
	    	return url;
	    }
	    /**
	     * Returns a new array on each call, with the eight URLs in declaration order.
	     */
	    public static String [] getAllUrl(){
	        String [] all = new String[values().length];
	        int i = 0;
        
	        for (GroundForecast each : values())
	        {
	            all[i] = each.getUrl();
	            i++;
	        }
        
	        return all;
        
	    }

	}

}
