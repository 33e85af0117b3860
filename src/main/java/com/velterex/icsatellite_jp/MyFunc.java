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

/**
 * Shared helpers and constants; the constant groups are the MyFunc$*.java interfaces.
 */
public class MyFunc {
	/** Key segment of the registration URL in MyFunc$API_CUS.GCM. */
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
}
