package com.velterex.icsatellite_jp;

/**
 * Hard code value base table.
 *
 */
interface ValueTables {
	
	/**
	 * Value base table A.
	 * <p> value base table A = [21,18,15,12,9];
	 */
	public final static int[] valueTableA = new int[]{21,18,15,12,9};
	
	/**
	 * Value base table B.
	 * <p> value base table B = [21,18,15,12,9];
	 */
	public final static int[] valueTableB = new int[]{21,18,15,12,9};
	
	/**
	 * Value base table C.
	 * <p> value base table C = [21,18,15,12,9];
	 */
	public final static int[] valueTableC = new int[]{21,18,15,12,9};
	
	/**
	 * Value base table D.
	 * <p> value base table D = [3,21,18,15,12];
	 */
	public final static int[] valueTableD = new int[]{3,21,18,15,12};
	
	/**
	 * Value base table E.
	 * <p> value base table E = [3,21,18,15,12];
	 */
	public final static int[] valueTableE = new int[]{3,21,18,15,12};
	
	/**
	 * Value base table F.
	 * <p> value base table F = [3,21,18,15,12];
	 */
	public final static int[] valueTableF = new int[]{3,21,18,15,12};
	
	/**
	 * Value base table G.
	 * <p> value base table G = [6,3,21,18,15];
	 */
	public final static int[] valueTableG = new int[]{6,3,21,18,15};
	
	/**
	 * Value base table H.
	 * <p> value base table H = [6,3,21,18,15];
	 */
	public final static int[] valueTableH = new int[]{6,3,21,18,15};
	
	/**
	 * Value base table I.
	 * <p> value base table I = [6,3,21,18,15];
	 */
	public final static int[] valueTableI = new int[]{6,3,21,18,15};
	
	/**
	 * Value base table J.
	 * <p> value base table J = [9,6,3,21,18];
	 */
	public final static int[] valueTableJ = new int[]{9,6,3,21,18};
	
	/**
	 * Value base table K.
	 * <p> value base table K = [9,6,3,21,18];
	 */
	public final static int[] valueTableK = new int[]{9,6,3,21,18};
	
	/**
	 * Value base table L.
	 * <p> value base table L = [9,6,3,21,18];
	 */
	public final static int[] valueTableL = new int[]{9,6,3,21,18};
	
	/**
	 * Value base table M.
	 * <p> value base table M = [12,9,6,3,21];
	 */
	public final static int[] valueTableM = new int[]{12,9,6,3,21};
	
	/**
	 * Value base table N.
	 * <p> value base table N = [12,9,6,3,21];
	 */
	public final static int[] valueTableN = new int[]{12,9,6,3,21};
	
	/**
	 * Value base table O.
	 * <p> value base table O = [12,9,6,3,21];
	 */
	public final static int[] valueTableO = new int[]{12,9,6,3,21};
	
	/**
	 * Value base table P.
	 * <p> value base table P = [15,12,9,6,3];
	 */
	public final static int[] valueTableP = new int[]{15,12,9,6,3};
	
	/**
	 * Value base table Q.
	 * <p> value base table Q = [15,12,9,6,3];
	 */
	public final static int[] valueTableQ = new int[]{15,12,9,6,3};
	
	/**
	 * Value base table R.
	 * <p> value base table R = [15,12,9,6,3];
	 */
	public final static int[] valueTableR = new int[]{15,12,9,6,3};
	
	/**
	 * Value base table S.
	 * <p> value base table S = [18,15,12,9,6];
	 */
	public final static int[] valueTableS = new int[]{18,15,12,9,6};
	
	/**
	 * Value base table T.
	 * <p> value base table T = [18,15,12,9,6];
	 */
	public final static int[] valueTableT = new int[]{18,15,12,9,6};
	
	/**
	 * Value base table U.
	 * <p> value base table U = [18,15,12,9,6];
	 */
	public final static int[] valueTableU = new int[]{18,15,12,9,6};
	
	/**
	 * Value base table V.
	 * <p> value base table V = [21,18,15,12,9];
	 */
	public final static int[] valueTableV = new int[]{21,18,15,12,9};
	
	/**
	 * Value base table W.
	 * <p> value base table W = [21,18,15,12,9];
	 */
	public final static int[] valueTableW = new int[]{21,18,15,12,9};
	
	/**
	 * Value base table X.
	 * <p> value base table X = [21,18,15,12,9];
	 */
	public final static int[] valueTableX = new int[]{21,18,15,12,9};
}
