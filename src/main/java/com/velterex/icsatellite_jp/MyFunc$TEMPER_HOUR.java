package com.velterex.icsatellite_jp;

	/**
	 * The values equal ordinal(), so append new entries with the next number.
	 */
	public enum MyFunc$TEMPER_HOUR{
		DEF_HOUR(0),
		HOUR_MINMAX(1),
		HOUR_PREC(2),
		HOUR_WIND(3),
		HOUR_PRESSURE(4),
		HOUR_HUMI(5),
		HOUR_CLOUD(6),
		;
	
		private int value;  
		
		private MyFunc$TEMPER_HOUR(int value) {  
			this.value = value;  
		}  
		public int getVal() {  
			return value;  
		}
	}
