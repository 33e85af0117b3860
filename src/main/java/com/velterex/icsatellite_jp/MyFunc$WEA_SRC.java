package com.velterex.icsatellite_jp;

		public enum MyFunc$WEA_SRC{
			/**
			 * Because NONE takes -1, each getVal() is one less than its ordinal().
			 */
			NONE 	(-1),
			OWM 	(0),
			MET 	(1),
			NWS 	(2),
			CWB 	(3),
			FIO 	(4);
		
			private int value;  
			
			private MyFunc$WEA_SRC(int value) {  
				this.value = value;  
			}  
			public int getVal() {  
				return value;  
			}
		};
