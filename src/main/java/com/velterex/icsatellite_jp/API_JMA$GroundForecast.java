package com.velterex.icsatellite_jp;

/**
 * Each constant holds a complete URL; getGroundUrl in API_JMA builds its own and does not read
 * these.
 */
public enum API_JMA$GroundForecast {
	G0("http://opendata.cwb.gov.tw/opendata/MFC/F-C0035-006.jpg"),
	G1("http://opendata.cwb.gov.tw/opendata/MFC/F-C0035-007.jpg"),
	G2("http://opendata.cwb.gov.tw/opendata/MFC/F-C0035-008.jpg"),
	G3("http://opendata.cwb.gov.tw/opendata/MFC/F-C0035-009.jpg"),
	G4("http://opendata.cwb.gov.tw/opendata/MFC/F-C0035-010.jpg"),
	G5("http://opendata.cwb.gov.tw/opendata/MFC/F-C0035-011.jpg"),
	G6("http://opendata.cwb.gov.tw/opendata/MFC/F-C0035-012.jpg"),
	G7("http://opendata.cwb.gov.tw/opendata/MFC/F-C0035-013.jpg");
	
	private String url;
    private API_JMA$GroundForecast(String url) {
    	this.url = url;
    }
    
    public String getUrl() {
    	return url;
    }
    /**
     * Returns a new array in declaration order G0..G7; its length follows values(), so adding a
     * constant needs no change here.
     */
    public static String [] getAllUrl(){
        String [] all = new String[values().length];
        int i = 0;
        
        for (API_JMA$GroundForecast each : values())
        {
            all[i] = each.getUrl();
            i++;
        }
        
        return all;
        
    }

}
