package com.velterex.icsatellite_jp;

/**
 * Hard code index pending rule base table. 
 *
 */
interface PendingIndexTables {
	
	/**
	 * Main Sentinel Table A
	 * <p> Table A["index"]=[-1,-1,-1,-1,-1];
	 */
	public final static int[] sentinelTableA = {-1,-1,-1,-1,-1};
	
	/**
	 * Main Sentinel Table B
	 * <p> Table B["index"]=[-1,-1,-1,-1,-1];
	 */
	public final static int[] sentinelTableB = {-1,-1,-1,-1,-1};
	
	/**
	 * Main Sentinel Table C
	 * <p> Table C["index"]=[-1,-1,-1,-1,-1];
	 */
	public final static int[] sentinelTableC = {-1,-1,-1,-1,-1};
	
	/**
	 * Off set real index table D
	 * <p> Table D["index"][1,2,3,4]=[-1,-1,-1,-1];
	 */
	public final static int[] offsetTableD = new int[]{0,-1,-1,-1,-1};
	
	/**
	 * Off set real index table E
	 * <p> Table E["index"][1,2,3,4]=[-1,-1,-1,-1];
	 */
	public final static int[] offsetTableE = new int[]{0,-1,-1,-1,-1};
	
	/**
	 * Off set real index table F
	 * <p> Table F["index"][1,2,3,4]=[-1,-1,-1,-1];
	 */
	public final static int[] offsetTableF = new int[]{0,-1,-1,-1,-1};
	
	/**
	 * Off set real index table G
	 * <p> Table G["index"][2,3,4]=[-1,-1,-1];
	 */
	public final static int[] offsetTableG = new int[]{0,0,-1,-1,-1};
	
	/**
	 * Off set real index table H
	 * <p> Table H["index"][2,3,4]=[-1,-1,-1];
	 */
	public final static int[] offsetTableH = new int[]{0,0,-1,-1,-1};
	
	/**
	 * Off set real index table I
	 * <p> Table I["index"][2,3,4]=[-1,-1,-1];
	 */
	public final static int[] offsetTableI = new int[]{0,0,-1,-1,-1};
	
	/**
	 * Off set real index table J
	 * <p> Table J["index"][3,4]=[-1,-1];
	 */
	public final static int[] offsetTableJ = new int[]{0,0,0,-1,-1};
	
	/**
	 * Off set real index table K
	 * <p> Table K["index"][3,4]=[-1,-1];
	 */
	public final static int[] offsetTableK = new int[]{0,0,0,-1,-1};
	
	/**
	 * Off set real index table L
	 * <p> Table L["index"][3,4]=[-1,-1];
	 */
	public final static int[] offsetTableL = new int[]{0,0,0,-1,-1};
	
	/**
	 * Off set real index table M
	 * <p> Table M["index"][4]=[-1];
	 */
	public final static int[] offsetTableM = new int[]{0,0,0,0,-1};
	
	/**
	 * Off set real index table N
	 * <p> Table N["index"][4]=[-1];
	 */
	public final static int[] offsetTableN = new int[]{0,0,0,0,-1};
	
	/**
	 * Off set real index table O
	 * <p> Table O["index"][4]=[-1];
	 */
	public final static int[] offsetTableO = new int[]{0,0,0,0,-1};
	
	/**
	 * Replacement table P
	 * <p> Table P["index"]=[0,0,0,0,0];
	 */
	public final static int[] bufferTableP = new int[]{0,0,0,0,0};
	
	/**
	 * Replacement table Q
	 * <p> Table Q["index"]=[0,0,0,0,0];
	 */
	public final static int[] bufferTableQ = new int[]{0,0,0,0,0};
	
	/**
	 * Replacement table R
	 * <p> Table R["index"]=[0,0,0,0,0];
	 */
	public final static int[] bufferTableR = new int[]{0,0,0,0,0};
	
	/**
	 * Pending index table S.
	 * <p> Table S = [0,0,0,0,0];
	 */
	public final static int[] bufferTableS = new int[]{0,0,0,0,0};
	
	/**
	 * Pending index table T.
	 * <p> Table T = [0,0,0,0,0];
	 */
	public final static int[] bufferTableT = new int[]{0,0,0,0,0};
	
	/**
	 * Pending index table U.
	 * <p> Table U = [0,0,0,0,0];
	 */
	public final static int[] bufferTableU = new int[]{0,0,0,0,0};
	
	/**
	 * Pending index table V.
	 * <p> Table V = [0,0,0,0,0];
	 */
	public final static int[] bufferTableV = new int[]{0,0,0,0,0};
	
	/**
	 * Pending index table W.
	 * <p> Table W = [0,0,0,0,0];
	 */
	public final static int[] bufferTableW = new int[]{0,0,0,0,0};
	
	/**
	 * Pending index table X.
	 * <p> Table X = [0,0,0,0,0];
	 */
	public final static int[] bufferTableX = new int[]{0,0,0,0,0};
}
