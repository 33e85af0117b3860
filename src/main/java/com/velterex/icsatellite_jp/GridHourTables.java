package com.velterex.icsatellite_jp;

/**
 * Hours of the five weather-chart frames, newest first, one table for each hour of the current
 * time: table A for 0 h to table X for 23 h. GridDayOffsetTables holds the frames' day offsets.
 */
interface GridHourTables {
	
	/**
	 * Frame hours when the current hour is 0.
	 * <p> Table A = [21,18,15,12,9];
	 */
	public final static int[] hourTableA = new int[]{21,18,15,12,9};
	
	/**
	 * Frame hours when the current hour is 1.
	 * <p> Table B = [21,18,15,12,9];
	 */
	public final static int[] hourTableB = new int[]{21,18,15,12,9};
	
	/**
	 * Frame hours when the current hour is 2.
	 * <p> Table C = [21,18,15,12,9];
	 */
	public final static int[] hourTableC = new int[]{21,18,15,12,9};
	
	/**
	 * Frame hours when the current hour is 3.
	 * <p> Table D = [3,21,18,15,12];
	 */
	public final static int[] hourTableD = new int[]{3,21,18,15,12};
	
	/**
	 * Frame hours when the current hour is 4.
	 * <p> Table E = [3,21,18,15,12];
	 */
	public final static int[] hourTableE = new int[]{3,21,18,15,12};
	
	/**
	 * Frame hours when the current hour is 5.
	 * <p> Table F = [3,21,18,15,12];
	 */
	public final static int[] hourTableF = new int[]{3,21,18,15,12};
	
	/**
	 * Frame hours when the current hour is 6.
	 * <p> Table G = [6,3,21,18,15];
	 */
	public final static int[] hourTableG = new int[]{6,3,21,18,15};
	
	/**
	 * Frame hours when the current hour is 7.
	 * <p> Table H = [6,3,21,18,15];
	 */
	public final static int[] hourTableH = new int[]{6,3,21,18,15};
	
	/**
	 * Frame hours when the current hour is 8.
	 * <p> Table I = [6,3,21,18,15];
	 */
	public final static int[] hourTableI = new int[]{6,3,21,18,15};
	
	/**
	 * Frame hours when the current hour is 9.
	 * <p> Table J = [9,6,3,21,18];
	 */
	public final static int[] hourTableJ = new int[]{9,6,3,21,18};
	
	/**
	 * Frame hours when the current hour is 10.
	 * <p> Table K = [9,6,3,21,18];
	 */
	public final static int[] hourTableK = new int[]{9,6,3,21,18};
	
	/**
	 * Frame hours when the current hour is 11.
	 * <p> Table L = [9,6,3,21,18];
	 */
	public final static int[] hourTableL = new int[]{9,6,3,21,18};
	
	/**
	 * Frame hours when the current hour is 12.
	 * <p> Table M = [12,9,6,3,21];
	 */
	public final static int[] hourTableM = new int[]{12,9,6,3,21};
	
	/**
	 * Frame hours when the current hour is 13.
	 * <p> Table N = [12,9,6,3,21];
	 */
	public final static int[] hourTableN = new int[]{12,9,6,3,21};
	
	/**
	 * Frame hours when the current hour is 14.
	 * <p> Table O = [12,9,6,3,21];
	 */
	public final static int[] hourTableO = new int[]{12,9,6,3,21};
	
	/**
	 * Frame hours when the current hour is 15.
	 * <p> Table P = [15,12,9,6,3];
	 */
	public final static int[] hourTableP = new int[]{15,12,9,6,3};
	
	/**
	 * Frame hours when the current hour is 16.
	 * <p> Table Q = [15,12,9,6,3];
	 */
	public final static int[] hourTableQ = new int[]{15,12,9,6,3};
	
	/**
	 * Frame hours when the current hour is 17.
	 * <p> Table R = [15,12,9,6,3];
	 */
	public final static int[] hourTableR = new int[]{15,12,9,6,3};
	
	/**
	 * Frame hours when the current hour is 18.
	 * <p> Table S = [18,15,12,9,6];
	 */
	public final static int[] hourTableS = new int[]{18,15,12,9,6};
	
	/**
	 * Frame hours when the current hour is 19.
	 * <p> Table T = [18,15,12,9,6];
	 */
	public final static int[] hourTableT = new int[]{18,15,12,9,6};
	
	/**
	 * Frame hours when the current hour is 20.
	 * <p> Table U = [18,15,12,9,6];
	 */
	public final static int[] hourTableU = new int[]{18,15,12,9,6};
	
	/**
	 * Frame hours when the current hour is 21.
	 * <p> Table V = [21,18,15,12,9];
	 */
	public final static int[] hourTableV = new int[]{21,18,15,12,9};
	
	/**
	 * Frame hours when the current hour is 22.
	 * <p> Table W = [21,18,15,12,9];
	 */
	public final static int[] hourTableW = new int[]{21,18,15,12,9};
	
	/**
	 * Frame hours when the current hour is 23.
	 * <p> Table X = [21,18,15,12,9];
	 */
	public final static int[] hourTableX = new int[]{21,18,15,12,9};
}
