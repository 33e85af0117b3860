package com.velterex.icsatellite_jp;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the app under its folder on the SD card.
 */
public class FileSystem {
	/** The app's folder on the SD card. */
	public final static String TileRootDir = "/icsatellite_jp";

	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** Number of files in dir whose names end with suffix; 0 for a missing folder. */
	public static int getFileCount(String dir, String suffix) {
		String[] names = new File(dir).list(new SuffixFilenameFilter(suffix));
		return names == null ? 0 : names.length;
	}

	public static void deleteSpecFileExt(String dir, String suffix) {
		File[] files = new File(dir).listFiles(new SuffixFilenameFilter(suffix));
		if (files == null) return;
		for (File file : files) {
			if (!file.delete()) Log.e("deleteSpecFileExt", "not deleted " + file);
		}
	}

	/**
	 * Copies the stream to dirUnderSdCard/fileName on the SD card and closes it. Returns the last
	 * read count, -1 once the whole stream was written, 0 when writing failed.
	 */
	public static int writeIs2SD(Context context, InputStream is, String dirUnderSdCard, String fileName) {
		File dir = new File(getSDCardPath() + dirUnderSdCard);
		if (!dir.exists() && !dir.mkdirs()) return 0;
		OutputStream os = null;
		int len = 0;
		try {
			os = new FileOutputStream(new File(dir, fileName));
			byte[] buffer = new byte[8192];
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
		} catch (IOException e) {
			Log.e("writeIs2SD", e.toString());
			len = 0;
		} finally {
			try {
				if (os != null) os.close();
				is.close();
			} catch (IOException ignore) {
			}
		}
		return len;
	}
}
