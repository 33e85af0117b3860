package com.velterex.icsatellite_jp;

/**
 * Day offsets of the five weather-chart frames, newest first, one table for each hour of the
 * current time: table A for 0 h to table X for 23 h. GridHourTables holds the frames' hours.
 */
interface GridDayOffsetTables {
	
	/**
	 * Day offsets when the current hour is 0.
	 * <p> Table A["index"]=[-1,-1,-1,-1,-1];
	 */
	public final static int[] dayOffsetTableA = {-1,-1,-1,-1,-1};
	
	/**
	 * Day offsets when the current hour is 1.
	 * <p> Table B["index"]=[-1,-1,-1,-1,-1];
	 */
	public final static int[] dayOffsetTableB = {-1,-1,-1,-1,-1};
	
	/**
	 * Day offsets when the current hour is 2.
	 * <p> Table C["index"]=[-1,-1,-1,-1,-1];
	 */
	public final static int[] dayOffsetTableC = {-1,-1,-1,-1,-1};
	
	/**
	 * Day offsets when the current hour is 3.
	 * <p> Table D["index"][1,2,3,4]=[-1,-1,-1,-1];
	 */
	public final static int[] dayOffsetTableD = new int[]{0,-1,-1,-1,-1};
	
	/**
	 * Day offsets when the current hour is 4.
	 * <p> Table E["index"][1,2,3,4]=[-1,-1,-1,-1];
	 */
	public final static int[] dayOffsetTableE = new int[]{0,-1,-1,-1,-1};
	
	/**
	 * Day offsets when the current hour is 5.
	 * <p> Table F["index"][1,2,3,4]=[-1,-1,-1,-1];
	 */
	public final static int[] dayOffsetTableF = new int[]{0,-1,-1,-1,-1};
	
	/**
	 * Day offsets when the current hour is 6.
	 * <p> Table G["index"][2,3,4]=[-1,-1,-1];
	 */
	public final static int[] dayOffsetTableG = new int[]{0,0,-1,-1,-1};
	
	/**
	 * Day offsets when the current hour is 7.
	 * <p> Table H["index"][2,3,4]=[-1,-1,-1];
	 */
	public final static int[] dayOffsetTableH = new int[]{0,0,-1,-1,-1};
	
	/**
	 * Day offsets when the current hour is 8.
	 * <p> Table I["index"][2,3,4]=[-1,-1,-1];
	 */
	public final static int[] dayOffsetTableI = new int[]{0,0,-1,-1,-1};
	
	/**
	 * Day offsets when the current hour is 9.
	 * <p> Table J["index"][3,4]=[-1,-1];
	 */
	public final static int[] dayOffsetTableJ = new int[]{0,0,0,-1,-1};
	
	/**
	 * Day offsets when the current hour is 10.
	 * <p> Table K["index"][3,4]=[-1,-1];
	 */
	public final static int[] dayOffsetTableK = new int[]{0,0,0,-1,-1};
	
	/**
	 * Day offsets when the current hour is 11.
	 * <p> Table L["index"][3,4]=[-1,-1];
	 */
	public final static int[] dayOffsetTableL = new int[]{0,0,0,-1,-1};
	
	/**
	 * Day offsets when the current hour is 12.
	 * <p> Table M["index"][4]=[-1];
	 */
	public final static int[] dayOffsetTableM = new int[]{0,0,0,0,-1};
	
	/**
	 * Day offsets when the current hour is 13.
	 * <p> Table N["index"][4]=[-1];
	 */
	public final static int[] dayOffsetTableN = new int[]{0,0,0,0,-1};
	
	/**
	 * Day offsets when the current hour is 14.
	 * <p> Table O["index"][4]=[-1];
	 */
	public final static int[] dayOffsetTableO = new int[]{0,0,0,0,-1};
	
	/**
	 * Day offsets when the current hour is 15.
	 * <p> Table P["index"]=[0,0,0,0,0];
	 */
	public final static int[] dayOffsetTableP = new int[]{0,0,0,0,0};
	
	/**
	 * Day offsets when the current hour is 16.
	 * <p> Table Q["index"]=[0,0,0,0,0];
	 */
	public final static int[] dayOffsetTableQ = new int[]{0,0,0,0,0};
	
	/**
	 * Day offsets when the current hour is 17.
	 * <p> Table R["index"]=[0,0,0,0,0];
	 */
	public final static int[] dayOffsetTableR = new int[]{0,0,0,0,0};
	
	/**
	 * Day offsets when the current hour is 18.
	 * <p> Table S = [0,0,0,0,0];
	 */
	public final static int[] dayOffsetTableS = new int[]{0,0,0,0,0};
	
	/**
	 * Day offsets when the current hour is 19.
	 * <p> Table T = [0,0,0,0,0];
	 */
	public final static int[] dayOffsetTableT = new int[]{0,0,0,0,0};
	
	/**
	 * Day offsets when the current hour is 20.
	 * <p> Table U = [0,0,0,0,0];
	 */
	public final static int[] dayOffsetTableU = new int[]{0,0,0,0,0};
	
	/**
	 * Day offsets when the current hour is 21.
	 * <p> Table V = [0,0,0,0,0];
	 */
	public final static int[] dayOffsetTableV = new int[]{0,0,0,0,0};
	
	/**
	 * Day offsets when the current hour is 22.
	 * <p> Table W = [0,0,0,0,0];
	 */
	public final static int[] dayOffsetTableW = new int[]{0,0,0,0,0};
	
	/**
	 * Day offsets when the current hour is 23.
	 * <p> Table X = [0,0,0,0,0];
	 */
	public final static int[] dayOffsetTableX = new int[]{0,0,0,0,0};
}
