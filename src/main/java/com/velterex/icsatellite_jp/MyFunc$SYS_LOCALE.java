package com.velterex.icsatellite_jp;

import java.util.Locale;

	/**
	 * Several entries resolve to equal locales: TW_TAIWAN and TW_TRADITIONAL_CHINESE are both
	 * zh_TW, and CN_PRC, CN_SIMPLIFIED_CHINESE and CN_CHINA are all zh_CN.
	 */
	public enum MyFunc$SYS_LOCALE{
		EN_CANADA	(Locale.CANADA), 			//English - Canada
		/**
		 * ENGLISH, CHINESE, JAPANESE, KOREAN, GERMAN, FRENCH and ITALIAN carry a language but no
		 * country, so under equals() they differ from their country variants.
		 */
		EN_ENGLISH	(Locale.ENGLISH), 			//English
		EN_UK		(Locale.UK), 				//English - UK
		EN_US		(Locale.US), 				//English - US
		TW_TAIWAN	(Locale.TAIWAN), 			//Chinese - Taiwan
		TW_TRADITIONAL_CHINESE (Locale.TRADITIONAL_CHINESE), //Chinese
		CN_PRC		(Locale.PRC), 				//Chinese - China
		CN_SIMPLIFIED_CHINESE (Locale.SIMPLIFIED_CHINESE), //Chinese
		CN_CHINA	(Locale.CHINA), 			//Chinese - China
		CN_CHINESE	(Locale.CHINESE), 			//Chinese
		JP_JAPAN	(Locale.JAPAN), 			//Japanese
		JP_JAPANESE (Locale.JAPANESE), 			//Japanese
		KO_KOREA	(Locale.KOREA), 			//Korean - South Korea
		KO_KOREAN	(Locale.KOREAN), 			//Korean
		DE_GERMAN	(Locale.GERMAN), 			//German
		DE_GERMANY	(Locale.GERMANY), 			//German - Germany
		FR_FRANCE	(Locale.FRANCE), 			//French - France
		FR_CANADA_FRENCH (Locale.CANADA_FRENCH), 
		FR_FRENCH	(Locale.FRENCH), 
		IT_ITALIAN	(Locale.ITALIAN), 			//Italian
		IT_ITALY	(Locale.ITALY), 			//Italian - Italy
		/**
		 * Each entry is built from a language and a country; equals() compares both, so a locale
		 * with another country never matches.
		 */
		PL			(new Locale("pl", "PL")), 	//Polish
		EL			(new Locale("el", "EL")), 	//Greek
		RU			(new Locale("ru", "RU")), 	//Russian
		AR			(new Locale("ar", "AR")), 	//Arabic
		UK			(new Locale("uk", "UK")), 	//Ukrainian
		RO			(new Locale("ro", "RO")), 	//Romanian
		HI			(new Locale("hi", "HI")), 	//Hindi
		TR			(new Locale("tr", "TR")), 	//Turkish
		NL			(new Locale("nl", "NL")), 	//Dutch
		HR			(new Locale("hr", "HR")), 	//Croatian
		ES			(new Locale("es", "ES")), 	//Spanish
		CS			(new Locale("cs", "CS")), 	//Czech
		FI			(new Locale("fi", "FI")), 	//Finnish
		BG			(new Locale("bg", "BG")), 	//Bulgarian
		PT			(new Locale("pt", "PT")), 	//Portuguese
		SV			(new Locale("sv", "SV")), 	//Swedish
		VI			(new Locale("vi", "VI")), 	//Vietnamese
		HU			(new Locale("hu", "HU")), 	//Hungarian
		SK			(new Locale("sk", "SK")), 	//Slovak
		NO			(new Locale("no", "NO")), 	//Norwegian
		DA			(new Locale("da", "DA")), 	//Danish
		SR			(new Locale("sr", "SR")), 	//Serbian
		CA			(new Locale("ca", "CA")), 	//Catalan
		LT			(new Locale("lt", "LT")), 	//Lithuanian
		LV			(new Locale("lv", "LV")), 	//Latvian
		ET			(new Locale("et", "ET")), 	//Estonian
		IN			(new Locale("in", "IN")), 	//Indonesian
		TH			(new Locale("th", "TH")), 	//Thai
		KK			(new Locale("kk", "KK")), 	//Kazakh
		IS			(new Locale("is", "IS")), 	//Icelandic
		/**
		 * Entry names need not match the language code: PK is ur_PK, KM is km_KH, and AL is sq_AL.
		 */
		PK			(new Locale("ur", "PK")), 	//Urdu in Pakistan
		AZ			(new Locale("az", "AZ")), 	//Azerbaijani in Latin alphabet
		KA			(new Locale("ka", "KA")), 	//Georgian
		IL			(new Locale("iw", "IL")), 	//Hebrew
		KM			(new Locale("km", "KH")), 	//Khmer in Cambodia
		ZU			(new Locale("zu", "ZU")), 	//Zulu
		LA			(new Locale("lo", "LA")), 	//Lao
		AL			(new Locale("sq", "AL")), 	//Albanian
		BD			(new Locale("bn", "BD")), 	//Bengali in Bangladesh
		;
		
		private Locale locale;
		
		MyFunc$SYS_LOCALE(Locale locale){
			this.locale = locale;
		}
		public Locale getLocale(){
			return locale;
		}
	}
