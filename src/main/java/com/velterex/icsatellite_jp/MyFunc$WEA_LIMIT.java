package com.velterex.icsatellite_jp;

		public interface MyFunc$WEA_LIMIT{
			public final static int HOUR = 24;		//display hours
			/**
			 * 24*1 = 24, so HOUR equals HOUR_ORG, just as DAY equals DAY_ORG.
			 */
			public final static int HOUR_ORG	= 24*1;
			public final static int DAY = 14;		//display days in scrollview
			public final static int DAY_ORG = 14;	//original supported days
		}
