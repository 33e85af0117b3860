package com.velterex.icsatellite_jp;

	//for message between activity and service
		public enum MyFunc$MSG{
			/**
			 * There are no explicit codes here, so any use of ordinal() shifts when entries are
			 * added or moved.
			 */
			NETWORK_ERR,			//network connection problem from service to activity handler
			OK,						//refresh button status from service to activity handler
			INTERRUPT,				//switch interrupted issue
			TEMPER_OK,				//download temper ready to update UI
			FORECAST_DAY_OK,		//dnload weekly forecast ready to update UI
			FORECAST_HOUR_OK,		//download hourly forecast ready to undate UI
			CLEAR,					//clear all view
			CELL_GSM_OK,			//download gsmcell finished
			CELL_CDMA_OK,			//download cdmacell finished
		};
