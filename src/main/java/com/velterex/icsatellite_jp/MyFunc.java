package com.velterex.icsatellite_jp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Shared helpers and constants; the constant groups are nested below.
 */
public class MyFunc {
	/** Key segment of the registration URL in API_CUS.GCM. */
	public final static String KEY_CUS = "cus01";
	public final static String OfficialURL = "http://official-site.example/";
	public final static long halfHour = 30L * 60L * 1000L;
	public final static long oneHour = 60L * 60L * 1000L;

	/** True when an active network is connected. */
	public static boolean isNetWorkConn(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void systemGC() {
		System.gc();
	}

	/** True for a non-empty string of digits only. */
	public static boolean isNumeric(String str) {
		return str != null && str.matches("[0-9]+");
	}

	public static void startBrowser(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** The file decoded as a Drawable, null when it is absent or not an image. */
	public static Drawable getSDCardImage(Context context, String dir, String fileName) {
		Bitmap bitmap = BitmapFactory.decodeFile(new File(dir, fileName).getAbsolutePath());
		if (bitmap == null) return null;
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The drawable's own bitmap, which callers recycle; null for other drawables. */
	public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();
		return null;
	}

	/** Decodes assets/<name>.png; null when it cannot be read. */
	public static Drawable getAssetImage(Context context, String name) {
		InputStream is = null;
		try {
			is = context.getAssets().open(name + ".png");
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (is != null) is.close();
			} catch (IOException ignore) {
			}
		}
	}

	/** What stands between <tag> and </tag>, null when either is absent. */
	public static String parseTag(String text, String tag) {
		if (text == null) return null;
		int start = text.indexOf("<" + tag + ">");
		int end = text.indexOf("</" + tag + ">");
		if (start == -1 || end < start) return null;
		return text.substring(start + tag.length() + 2, end);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public interface API_CUS{
		/**
		 * The path segment comes from MyFunc.KEY_CUS, so changing that key changes this URL.
		 */
		public final static String GCM = "http://api-server.example/gcm_" + MyFunc.KEY_CUS + "/gcm_register.php";
		public final static String GCM_TEST = "http://192.168.1.5/gcm/gcm_register.php";
	}

	public interface API_HELIOHOST{
		/**
		 * This is a fixed endpoint; unlike the GCM URL above, it takes no key.
		 */
		public final static String SERVER_TIME = "http://time-server.example/home/time.php";
	}

	/**
	 * These are plain site constants for credited sources, and nothing here builds or checks them.
	 */
	public interface CopyRight{
		/** CopyRight/CC */
		public final static String WIKI = "http://www.wikipedia.org";
		public final static String CWB = "http://www.cwb.gov.tw";
		public final static String GEONAME = "http://www.geonames.org";
		public final static String PIXABAY = "http://pixabay.com";
		public final static String OCM = "http://www.thunderforest.com";
		public final static String NWS = "http://www.weather.gov";
		public final static String YRNO = "http://www.yr.no";
		/**
		 * Only this entry points at a licence page rather than at a site root.
		 */
		public final static String OSM = "http://www.openstreetmap.org/copyright";
		public final static String USGS = "http://www.usgs.gov";
		public final static String OCID = "http://opencellid.org";
		public final static String OWM = "http://openweathermap.org";
		public final static String CROWDFLOW = "http://crowdflow.net";
	}

	//classification of display size
	public enum DisplayType{
		/**
		 * Entries are declared from smallest to largest screen class; reordering them changes
		 * their ordinal() values.
		 */
		DISPLAY_QVGA,
		DISPLAY_WVGA,
		DISPLAY_720P,
		DISPLAY_WXGA
	};

	/**
	 * The trial id matches Store.ICWeather's link, and the pro id matches the Market and Store pro
	 * links.
	 */
	public interface ICSomethingPackage{
		public final static String AUTHORITY_TRIAL = "com.velterex.globalweather";
		public final static String AUTHORITY_PRO = "com.velterex.icsomething";
	}

	//for message between activity and service
	public enum MSG{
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

	/**
	 * These market-scheme links open the platform's store app; the Store interfaces hold the web
	 * equivalents.
	 */
	public interface Market{
		public final static String WENWANGGUA = "market://details?id=com.presage.wenwanggua";
		public final static String ICWeather_Pro = "market://details?id=com.velterex.icsomething";
	}

	/**
	 * Keep these ids distinct, because notifications posted with the same id replace each other.
	 */
	public enum NOTI_ID{
		UPDATE_FREQ (1000),
		WEA_CURRENT (1001),
		WEA_WEEK (1002),
		PREC (1003),
		EXTREME (1004);

		private int value;

		private NOTI_ID(int value) {
			this.value = value;
		}
		public int getVal() {
			return value;
		}
	}

	/**
	 * The values mirror NOTI_ID one for one; change both together wherever they must match.
	 */
	public enum NOTI_REQUEST_CODE{
		UPDATE_FREQ (1000),
		WEA_CURRENT (1001),
		WEA_WEEK (1002),
		PREC (1003),
		EXTREME (1004);

		private int value;

		private NOTI_REQUEST_CODE(int value) {
			this.value = value;
		}
		public int getVal() {
			return value;
		}
	}

	/**
	 * Several entries resolve to equal locales: TW_TAIWAN and TW_TRADITIONAL_CHINESE are both
	 * zh_TW, and CN_PRC, CN_SIMPLIFIED_CHINESE and CN_CHINA are all zh_CN.
	 */
	public enum SYS_LOCALE{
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

		SYS_LOCALE(Locale locale){
			this.locale = locale;
		}
		public Locale getLocale(){
			return locale;
		}
	}

	/**
	 * This has no members of its own; the per-product interfaces carry the links.
	 */
	public interface Store{

		/**
		 * This declares the same four field names as the ICWeather, ICWeather_Pro and widget
		 * interfaces.
		 */
		public interface ICEarthquake{
			public final static String Google = "https://play.google.com/store/apps/details?id=com.velterex.icearthquake";
			public final static String Mobango = "";
			public final static String OperaMobileStore = "";
			public final static String GetJar = "";
		}

		public interface ICWeather{
			/**
			 * This link points at the same package as ICSomethingPackage.AUTHORITY_TRIAL.
			 */
			public final static String Google = "https://play.google.com/store/apps/details?id=com.velterex.globalweather";
			public final static String Mobango = "http://www.mobango.com/ic-weather/?cid=1916509&catid=11&frompage=search";
			public final static String OperaMobileStore = "http://apps.opera.com/zh_tw/ic_weather.html";
			public final static String GetJar = "";
		}

		public interface ICWeather_Pro{
			/**
			 * This is the same package as AUTHORITY_PRO and Market.ICWeather_Pro; keep all three in
			 * step.
			 */
			public final static String Google = "https://play.google.com/store/apps/details?id=com.velterex.icsomething";
			public final static String Mobango = "";
			public final static String OperaMobileStore = "";
			public final static String GetJar = "";
		}

		public interface ICWeather_Widget_Black{
			/**
			 * This package id sits under the pro package name, unlike the classic widget's.
			 */
			public final static String Google = "https://play.google.com/store/apps/details?id=com.velterex.icsomething.widget.black";
			public final static String Mobango = "";
			public final static String OperaMobileStore = "";
			public final static String GetJar = "";
		}

		public interface ICWeather_Widget_Classic{
			/**
			 * The icweather prefix is under neither AUTHORITY_PRO nor AUTHORITY_TRIAL.
			 */
			public final static String Google = "https://play.google.com/store/apps/details?id=com.velterex.icweather.widget.classic";
			public final static String Mobango = "http://www.mobango.com/ic-weather-widget-classic/?cid=1916508&catid=11&frompage=search";
			public final static String OperaMobileStore = "http://apps.opera.com/zh_tw/ic_weather_widget_classic.html";
			public final static String GetJar = "";
		}

		/**
		 * This holds a single sticker link and none of the four store fields.
		 */
		public interface WeaDoll{
			public final static String line = "http://line.me/S/sticker/1106735";
		}

		public interface WenWangGua{
			/**
			 * This is the same package id as Market.WENWANGGUA; unlike the others, this interface
			 * declares three fields, not four.
			 */
			public final static String Google = "https://play.google.com/store/apps/details?id=com.presage.wenwanggua";
			public final static String OperaMobileStore = "http://apps.opera.com/zh_tw/wen_wang_gua.html";
			public final static String GetJar = "http://www.getjar.mobi/mobile/839686/Wen-Wang-Gua-for-google-nexus-one/";
		}
}

	/**
	 * The values equal ordinal(), so append new entries with the next number.
	 */
	public enum TEMPER_HOUR{
		DEF_HOUR(0),
		HOUR_MINMAX(1),
		HOUR_PREC(2),
		HOUR_WIND(3),
		HOUR_PRESSURE(4),
		HOUR_HUMI(5),
		HOUR_CLOUD(6),
		;

		private int value;

		private TEMPER_HOUR(int value) {
			this.value = value;
		}
		public int getVal() {
			return value;
		}
	}

	/**
	 * The values equal ordinal(); from WEEK_PREC on, each code is one above its TEMPER_HOUR
	 * counterpart.
	 */
	public enum TEMPER_WEEK{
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

		private TEMPER_WEEK(int value) {
			this.value = value;
		}
		public int getVal() {
			return value;
		}
	}

	public interface WEA_LIMIT{
		public final static int HOUR = 24;		//display hours
		/**
		 * 24*1 = 24, so HOUR equals HOUR_ORG, just as DAY equals DAY_ORG.
		 */
		public final static int HOUR_ORG	= 24*1;
		public final static int DAY = 14;		//display days in scrollview
		public final static int DAY_ORG = 14;	//original supported days
	}

	public enum WEA_SRC{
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

		private WEA_SRC(int value) {
			this.value = value;
		}
		public int getVal() {
			return value;
		}
	};
}
