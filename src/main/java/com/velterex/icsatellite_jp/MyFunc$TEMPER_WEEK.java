package com.velterex.icsatellite_jp;

	/**
	 * The values equal ordinal(); from WEEK_PREC on, each code is one above its TEMPER_HOUR
	 * counterpart.
	 */
	public enum MyFunc$TEMPER_WEEK{
		DEF_WEEK(0),
		WEEK_MINMAX(1),
		WEEK_MORN_EVE_NIGHT(2),
		WEEK_PREC(3),
		WEEK_WIND(4),
		WEEK_PRESSURE(5),
		WEEK_HUMI(6),
		WEEK_CLOUD(7),
		;
	
		private int value;  
		
		private MyFunc$TEMPER_WEEK(int value) {  
			this.value = value;  
		}  
		public int getVal() {  
			return value;  
		}
	}
