package com.velterex.icsatellite_jp;

	/**
	 * Keep these ids distinct, because notifications posted with the same id replace each other.
	 */
	public enum MyFunc$NOTI_ID{
		UPDATE_FREQ (1000),
		WEA_CURRENT (1001),
		WEA_WEEK (1002),
		PREC (1003),
		EXTREME (1004);
		
		private int value;  
		
		private MyFunc$NOTI_ID(int value) {  
			this.value = value;  
		}  
		public int getVal() {  
			return value;  
		}
	}
