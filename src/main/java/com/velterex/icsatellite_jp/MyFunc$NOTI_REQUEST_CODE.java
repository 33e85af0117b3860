package com.velterex.icsatellite_jp;

	/**
	 * The values mirror NOTI_ID one for one; change both together wherever they must match.
	 */
	public enum MyFunc$NOTI_REQUEST_CODE{
		UPDATE_FREQ (1000),
		WEA_CURRENT (1001),
		WEA_WEEK (1002),
		PREC (1003),
		EXTREME (1004);
		
		private int value;  
		
		private MyFunc$NOTI_REQUEST_CODE(int value) {  
			this.value = value;  
		}  
		public int getVal() {  
			return value;  
		}
	}
