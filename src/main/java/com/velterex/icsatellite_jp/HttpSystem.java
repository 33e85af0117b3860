/*
 * Static helpers for HTTP work: fetching a body as text, posting a JSON body or a form built from
 * a string map, decoding a downloaded image into a Drawable, and opening a stream or connection
 * for the caller to own. The getJsonData pair, the image, stream and connection methods and
 * HttpPostAPI22 use HttpURLConnection with fixed or given timeouts. HttpPost and HttpGet build a
 * fresh Apache DefaultHttpClient on each call and shut it down in finally. There are no fields, so
 * calls share no state and need no set-up or order. Failures are mostly logged and turned into
 * null or an empty string; among the public methods only getJsonData declares a checked exception.
 */
package com.velterex.icsatellite_jp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpSystem {

	/**
	 * Retrieves a network file as text
	 * 
	 * @param url
	 *            a String containing a HTTP URL
	 * @return the body, each line followed by "\r\n", null if the file was
	 *         not retrieved successfully
	 */
	public static String getJsonDataNoThrow(final String url) {
		// String.valueOf logs a null url as "null"; new URL(null) then throws
		// MalformedURLException, which the Throwable catch turns into a null result.
		Log.e("getJsonDataNoThrow", String.valueOf(url));
		InputStream content = null;
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(false);
			// The same "connection: close" and "Range" headers are sent by getJsonData and
			// getConnFromUrl, so changing them here alone makes the three requests differ.
			urlConnection.setRequestProperty("connection", "close");
			urlConnection.setRequestProperty("Range", "bytes=");
			// Timeouts are in milliseconds; a SocketTimeoutException is caught below like any
			// other failure and yields null.
			urlConnection.setConnectTimeout(20000);
			urlConnection.setReadTimeout(30000);

			urlConnection.connect();
			StringBuffer json = new StringBuffer();
			content = urlConnection.getInputStream();
			// No charset is given, so the body is decoded with the platform default charset.
			BufferedReader urlReader = new BufferedReader(
					new InputStreamReader(content));
			String line;
			// readLine strips line terminators, so each line is re-joined with "\r\n": a body
			// "a\nb" becomes "a\r\nb\r\n", and an empty body gives "".
			while ((line = urlReader.readLine()) != null) {
				json.append(line + "\r\n");
			}
			content.close();
			urlConnection.disconnect();
			// Return a String object to later decode as JSON
			return json.toString();

		} catch (final Throwable ex) {
			ex.printStackTrace();
			// content is still null when the failure came before getInputStream; the
			// NullPointerException from close is swallowed by the inner catch.
			try {
				content.close();
			} catch (Throwable ignore) {
			}
			try {
				urlConnection.disconnect();
			} catch (Throwable ignore) {
			}
			return null;
		} finally {
			// finally also runs after both return statements, so close and disconnect may run a
			// second time; each repeat is wrapped so its exception is ignored.
			try {
				content.close();
			} catch (Throwable ignore) {
			}
			try {
				urlConnection.disconnect();
			} catch (Throwable ignore) {
			}
		}

	}

	/**
	 * Retrieves a network file as text
	 * 
	 * @param urlStr
	 *            a String containing a HTTP URL
	 * @return the body, each line followed by "\r\n", null if the file was
	 *         not retrieved successfully
	 * @throws FileNotFoundException
	 *             if the file does not exist on the server
	 */

	public static String getJsonData(final String urlStr)
			throws FileNotFoundException {

		InputStream content = null;
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(urlStr).openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(false);
			urlConnection.setRequestProperty("connection", "close");
			urlConnection.setRequestProperty("Range", "bytes=");
			urlConnection.setConnectTimeout(20000);
			urlConnection.setReadTimeout(30000);

			urlConnection.connect();

			StringBuffer json = new StringBuffer();
			content = urlConnection.getInputStream();
			BufferedReader urlReader = new BufferedReader(
					new InputStreamReader(content));
			String line;
			while ((line = urlReader.readLine()) != null) {
				json.append(line + "\r\n");
			}
			content.close();
			urlConnection.disconnect();
			// Return a String object to later decode as JSON
			return json.toString();
		} catch (final FileNotFoundException ex) {
			// HttpURLConnection.getInputStream throws FileNotFoundException for a 404 response; it
			// is rethrown after logging, and finally still disconnects. Other error statuses raise
			// a plain IOException and end in the Throwable branch with null.
			Log.e("FileNotFoundException", ex.toString());
			throw ex;
		} catch (final Throwable ex) {
			ex.printStackTrace();
			try {
				content.close();
			} catch (Throwable ignore) {
			}
			try {
				urlConnection.disconnect();
			} catch (Throwable ignore) {
			}
			return null;
		} finally {
			try {
				content.close();
			} catch (Throwable ignore) {
			}
			try {
				urlConnection.disconnect();
			} catch (Throwable ignore) {
			}
		}

	}

	/**
	 * Sends param's JSON text as the raw request body. Returns the body decoded as UTF-8 on 200,
	 * otherwise the status code as text, e.g. "404", and "" when any exception is caught,
	 * including a NullPointerException from a null param.
	 */
	public static String HttpPost(String url, JSONObject param) {
		// POSTメソッドでURLを呼び出す
		HttpClient client = new DefaultHttpClient();
		HttpPost request = new HttpPost(url);
		String res = "";
		try {
			// No content type is set here, so the request carries StringEntity's default one.
			request.setEntity(new StringEntity(param.toString()));
			HttpResponse response = client.execute(request);
			StatusLine statusLine = response.getStatusLine();
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				byte[] result = EntityUtils.toByteArray(response.getEntity());

				// The body is decoded as UTF-8 whatever charset the response declares.
				res = new String(result, "UTF-8");
			} else {
				// 失敗(HTTPステータスが200以外の場合）
				res = statusLine.getStatusCode() + "";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			res = "";
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The client is created per call, so its connection manager is shut down on every path
			// to free its sockets.
			client.getConnectionManager().shutdown();
		}

		return res;
	}

	public static String HttpPost(String url, HashMap<String, String> MAP) {
		// POSTメソッドでURLを呼び出す
		HttpParams params = new BasicHttpParams();
		// Connect and socket-read timeouts are both 10 seconds.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		HttpClient client = new DefaultHttpClient(params);
		HttpPost request = new HttpPost(url);
		// res stays null on a non-200 status or any caught exception; only the 200 path returns a
		// value.
		String res = null;
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			Set<String> keys = MAP.keySet();

			// HashMap iteration order is unspecified, so the order of fields in the form body can
			// vary between calls.
			for (String key : keys) {
				pairs.add(new BasicNameValuePair(key, MAP.get(key)));
			}
			// The pairs are form-url-encoded in UTF-8; for example {"q":"a b"} becomes the body
			// "q=a+b".
			request.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = client.execute(request);

			StatusLine statusLine = response.getStatusLine();
			if (statusLine.getStatusCode() == HttpURLConnection.HTTP_OK) {
				byte[] result = EntityUtils.toByteArray(response.getEntity());
				// Returning inside try still runs finally, so the client is shut down before the
				// caller gets the string.
				return new String(result, "UTF-8");
			} else {
				// 失敗(HTTPステータスが200以外の場合)
				Log.e("HttpPost error", statusLine.getStatusCode() + "");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return res;
	}

	public static String HttpGet(String url) {
		Log.e("HttpGet", String.valueOf(url));
		HttpParams params = new BasicHttpParams();
		// Connect timeout is 5 seconds and socket-read timeout 10 seconds for each attempt.
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		HttpClient client = new DefaultHttpClient(params);
		String res = "";
		int cnt = 0;
		InputStream input = null;
		try {
			// Retry until HTTP 200, at most 11 attempts
			while (true) {
				HttpResponse response = client.execute(new HttpGet(url));
				if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
					input = response.getEntity().getContent();
					break;
				}
				// The client's connection must be released before the next execute; consuming the
				// entity does that, otherwise the next attempt can fail with an
				// IllegalStateException caught below.
				if (response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
				// cnt counts failed attempts and the loop stops once it exceeds 10; eleven non-200
				// replies add up to about 5.5 seconds of sleeping on top of the request time.
				Thread.sleep(500);
				cnt++;
				if (cnt > 10) {
					break;
				}
			}
			// input is null when every attempt failed, and then the method returns "".
			if (input != null) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(input));
				StringBuilder builder = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					// Lines are appended with no separator, unlike getJsonData: a body "a\nb"
					// comes back as "ab".
					builder.append(line);
				}
				input.close();
				res = builder.toString();
			}
		} catch (IllegalStateException e) {
			Log.e("HttpGet IllegalStateException", e.toString());
		} catch (ClientProtocolException e) {
			Log.e("HttpGet ClientProtocolException", e.toString());
		} catch (InterruptedException e) {
			Log.e("HttpGet InterruptedException", e.toString());
		} catch (IOException e) {
			Log.e("HttpGet IOException", e.toString());
		} finally {
			// Runs after the normal close too, so a closed stream may be closed again.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			client.getConnectionManager().shutdown();
		}

		return res;
	}

	/**
	 * Reads the first line of the stream; true when it is empty or contains
	 * "failure" or "invalid".
	 */
	private static boolean isFailureResponse(InputStream stream)
			throws IOException {
		// Starting at true makes a null stream count as a failure.
		boolean ret = true;
		if (stream != null) {
			// The reader is not closed, since that would close the caller's stream; it may buffer
			// bytes past the first line, so the caller must have marked the stream to rewind it.
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(stream));
			StringBuilder builder = new StringBuilder();
			String line = reader.readLine();
			if (line != null) {
				builder.append(line);
			}
			// Lower-casing makes the match case-insensitive: a first line "INVALID key" gives
			// true, "OK" gives false.
			String response = builder.toString().toLowerCase();

			if (response.length() != 0
					&& (response.indexOf("failure") == -1
							&& response.indexOf("invalid") == -1)) {
				ret = false;
			}
		}
		return ret;
	}

	public static Drawable getDrawableFromUrl(Context c, String url) {

		InputStream is = null;
		Bitmap b = null;
		HttpURLConnection urlConnection = null;
		try {
			long start = System.nanoTime();
			urlConnection = (HttpURLConnection) new URL(url)
					.openConnection();
			// Connect timeout is 5 seconds and read timeout 10 seconds.
			urlConnection.setConnectTimeout(5000);
			urlConnection.setReadTimeout(10000);
			urlConnection.connect();
			is = urlConnection.getInputStream();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 stores 2 bytes per pixel with no alpha, so a 1000x1000 image takes about 2
			// MB instead of about 4 MB as ARGB_8888; inSampleSize 1 keeps full resolution.
			options.inSampleSize = 1;
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			// A 1 MiB scratch buffer is handed to the decoder for its temporary work.
			options.inTempStorage = new byte[1024 * 1024];
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			try {
				// getField sees only public fields; where Options has no inNativeAlloc the
				// NoSuchFieldException is ignored and decoding goes on with the defaults.
				Field f = BitmapFactory.Options.class.getField("inNativeAlloc");
				f.setBoolean(options, true);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
			}
			// decodeStream returns null when the bytes are not a decodable image, and the method
			// then returns null.
			b = BitmapFactory.decodeStream(is, null, options);
			long elapsed = System.nanoTime() - start;
			// Integer division turns nanoseconds into whole milliseconds: 1,234,567,890 ns logs
			// 1234.
			Log.e("Elapsed (ms): ", elapsed / (1000 * 1000) + "");
		} catch (IOException e) {
			Log.e("drawableFromUrl IOException", e.getMessage() + "");
			e.printStackTrace();
			// Disconnecting here and again in finally is harmless; finally runs on every path.
			if (urlConnection != null)
				urlConnection.disconnect();
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (urlConnection != null)
				urlConnection.disconnect();
		}

		Drawable d = null;
		if (b != null) {
			// Wrapping with the context's resources gives the drawable that context's display
			// density; c is only touched when a bitmap was decoded.
			d = new BitmapDrawable(c.getResources(), b);
		}

		return d;
	}

	public static Drawable getDrawableFromPixabayUrl(Context c, String url) {

		InputStream is = null;
		Bitmap b = null;
		HttpURLConnection urlConnection = null;
		try {
			long start = System.nanoTime();
			urlConnection = (HttpURLConnection) new URL(url)
					.openConnection();
			urlConnection.setConnectTimeout(5000);
			urlConnection.setReadTimeout(10000);
			urlConnection.connect();
			// It is -1 when the server sends no length, and then no image is returned.
			int contentLength = urlConnection.getContentLength();

			// The buffer and mark limit both equal the body length, so the probe read by
			// isFailureResponse stays inside the buffer and can be rewound: a 50,000-byte body
			// gets a 50,000-byte buffer.
			if (contentLength > 0) {
				is = new BufferedInputStream(urlConnection.getInputStream(),
						contentLength);
				is.mark(contentLength);
			} else {
				// A length of 0 also gives null; finally still runs and disconnects.
				return null;
			}

			// A text reply whose first line is empty or contains "failure" or "invalid" is treated
			// as an error and gives null.
			if (isFailureResponse(is)) {
				is.close();
				urlConnection.disconnect();
				return null;
			}
			// Rewinds to the mark so the decoder sees the body from byte 0; if more than the mark
			// limit had been read, reset throws IOException and the result is null.
			is.reset(); 

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[1024 * 1024];
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			try {
				Field f = BitmapFactory.Options.class.getField("inNativeAlloc");
				f.setBoolean(options, true);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
			}
			try{
			b = BitmapFactory.decodeStream(is, null, options);
		}catch(OutOfMemoryError e){
			
		}


			long elapsed = System.nanoTime() - start;
			Log.e("Elapsed (ms): ", elapsed / (1000 * 1000) + "");
		} catch (IOException e) {
			Log.e("drawableFromUrl IOException", e.getMessage() + "");
			e.printStackTrace();
			if (urlConnection != null)
				urlConnection.disconnect();
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (urlConnection != null)
				urlConnection.disconnect();
		}

		Drawable d = null;
		if (b != null) {
			d = new BitmapDrawable(c.getResources(), b);
		}
		return d;
	}
	/**
	 * Retrieves a network file
	 * 
	 * @param c
	 *            the context (not used)
	 * @param url
	 *            a String containing a HTTP URL
	 * @return a InputStream object, null if the file was not retrieved
	 *         successfully
	 */

	public static InputStream getISFromUrl(Context c, String url) {

		InputStream is = null;
		HttpURLConnection urlConnection = null;
		Log.e("getISFromUrl", String.valueOf(url));
		try {
			urlConnection = (HttpURLConnection) new URL(url)
					.openConnection();
			// Connect timeout is 15 seconds and read timeout 20 seconds.
			urlConnection.setConnectTimeout(15000);
			urlConnection.setReadTimeout(20000);
			urlConnection.connect();
			is = urlConnection.getInputStream();
		} catch (IOException e) {
			Log.e("inputStreamFromUrl IOException", e.getMessage());
			e.printStackTrace();
			if (urlConnection != null)
				urlConnection.disconnect();
		}

		// On success the connection is left open; the caller must close the stream to release it.
		// An error status makes getInputStream throw, giving null.
		return is;
	}

	public static InputStream getISFromUrl(Context c, String url,
			int connectTimeout, int readTimeout) {
		InputStream is = null;
		HttpURLConnection urlConnection = null;
		Log.e("getISFromUrl", String.valueOf(url));
		try {
			urlConnection = (HttpURLConnection) new URL(url)
					.openConnection();
			// Timeouts are in milliseconds, and HttpURLConnection treats 0 as no timeout.
			urlConnection.setConnectTimeout(connectTimeout);
			urlConnection.setReadTimeout(readTimeout);
			urlConnection.connect();
			// getResponseCode sends the request and reads the status; only 200 yields a stream,
			// and every other code, including ones not listed here such as 404, leaves is null.
			switch (urlConnection.getResponseCode()) {
			case HttpURLConnection.HTTP_OK:
				is = urlConnection.getInputStream();
				break;
			case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
				Log.e("HTTP_GATEWAY_TIMEOUT", "HTTP_GATEWAY_TIMEOUT");
				is = null;
				urlConnection.disconnect();
				// The early return skips the shared disconnect below, so this branch disconnects
				// itself.
				return is;
			case HttpURLConnection.HTTP_UNAVAILABLE:
				Log.e("HTTP_UNAVAILABLE", "HTTP_UNAVAILABLE");
				is = null;
				break;
			}
			// The connection is only closed when no stream is handed out; otherwise the caller's
			// stream keeps it alive.
			if (is == null)
				urlConnection.disconnect();
		} catch (IOException e) {
			Log.e("inputStreamFromUrl IOException", e.getMessage());
			e.printStackTrace();
			if (urlConnection != null)
				urlConnection.disconnect();
		}

		return is;
	}

	public static HttpURLConnection getConnFromUrl(Context c, String url) {

		Log.e("getConnFromUrl", String.valueOf(url));
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(url)
					.openConnection();
			// With output disabled no request body can be written; the caller reads the response
			// from the returned connection.
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(false);
			
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setRequestProperty("connection", "close");
			urlConnection.setRequestProperty("Range", "bytes=");


			// Only the connection itself is checked here; status and body are left to the caller.
			urlConnection.connect();
		} catch (MalformedURLException e) {
			Log.e("inputStreamFromUrl MalformedURLException", e.getMessage());
			e.printStackTrace();
			if (urlConnection != null)
				urlConnection.disconnect();
			urlConnection = null;
		} catch (IOException e) {
			Log.e("inputStreamFromUrl IOException", e.getMessage());
			e.printStackTrace();
			if (urlConnection != null)
				urlConnection.disconnect();
			urlConnection = null;
		}

		// The caller owns this connection and must disconnect it. null if it could not be opened.
		return urlConnection;
	}
	
	public static String HttpPostAPI22(String strUrl,HashMap<String, String> MAP) {
		   
	    String  result = "";
	    try {
	        URL url = new URL(strUrl);
	        // Connect and read timeouts are both 10 seconds.
	        HttpURLConnection con = (HttpURLConnection) url.openConnection();
	        con.setReadTimeout(10000);
	        con.setConnectTimeout(10000);
	        con.setRequestMethod("POST");
	        con.setDoInput(true);
	        // Output must be enabled before getOutputStream, or HttpURLConnection refuses to
	        // provide one.
	        con.setDoOutput(true);
	        OutputStream os = con.getOutputStream();
	        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
	        // Writes the map as a query string, e.g. {"a":"1","b":"x y"} becomes "a=1&b=x+y"; the
	        // writer is closed before reading so the whole body is sent first.
	        writer.write(toQueryString(MAP));
	        writer.flush();
	        writer.close();
	        os.close();

	        // getResponseCode completes the request and reads the status line.
	        int responseCode=con.getResponseCode();
	        if (responseCode == HttpURLConnection.HTTP_OK) {
	            String line;
	            BufferedReader br=new BufferedReader(new InputStreamReader(con.getInputStream()));
	            while ((line=br.readLine()) != null) {
	                // Lines are joined with no separator; an IOException partway through the read
	                // returns the lines read so far.
	                result+=line;
	            }
	            br.close();
	            con.disconnect();
	        }
	        else {
	            result="";
	            con.disconnect();
	            // The HttpException is caught just below, so a non-200 status reaches the caller
	            // only as "".
	            throw new HttpException(""+responseCode);
	        }
	        
	       
	    } catch (Exception e) {
	        
	        e.printStackTrace();
	    }
	   
	    return result;
	}
	
	/**
	 * An empty map gives "", since "&" is written only between entries.
	 */
	private static String toQueryString(HashMap<String, String> MAP) throws UnsupportedEncodingException {
	    StringBuilder builder = new StringBuilder();
	    boolean first = true;
	    Set<Map.Entry<String, String>> set = MAP.entrySet();
	    for (Map.Entry<String, String> entry : set) {
	        if(first){
	        	first = false;
	        }
	        else{
	            builder.append("&");
	        }
	        // URLEncoder turns spaces into "+" and other bytes into %XX: "é" becomes "%C3%A9". A
	        // null key or value throws NullPointerException, which HttpPostAPI22 catches and
	        // answers with "".
	        builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")); 
	        builder.append("=");
	        builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
	    }
	    return builder.toString();
	}
	
	
}
