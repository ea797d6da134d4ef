package com.aldafen.center.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.aldafen.center.wxapi.WXEntryActivity;
import com.example.jpushdemo.ExampleUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers: device, session, text, time and upload.
 */
public class Util {
	// image uploads go here when the caller gives no address (same host as DetailedActivity.sendData)
	private static final String IMAGE_UPLOAD_URL = "http://api.photoapp.example/";
	// videos are played back from this host (MyVideoActivity), so they are uploaded to it
	private static final String VIDEO_UPLOAD_URL = "http://api.service.example/";
	private static final String[] TIME_PATTERNS = { "yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
	private static final Random random = new Random();

	/** true when s has text (callers go on when it is true) */
	public static boolean hasText(String s) {
		return s != null && s.trim().length() > 0;
	}

	/** 11-digit mobile number starting with 1 */
	public static boolean isMobile(String s) {
		return s != null && s.trim().matches("1\\d{10}");
	}

	/** lowercase hex MD5 of the UTF-8 text */
	public static String getMd5(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest((s == null ? "" : s).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** gettoken's crc: MD5 of appid + os + sn */
	public static String getMD5token(String model, String os, String sn) {
		return getMd5(model + os + sn);
	}

	public static String getModel() {
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	/** the "sn" of gettoken: 8 random digits */
	public static String getRandomNumber() {
		return randomDigits(8);
	}

	/** a random 6-digit password (WeChat sign-up) */
	public static String getSixDigitNumber() {
		return randomDigits(6);
	}

	private static String randomDigits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	/** true when a network is connected */
	public static boolean checkNetWorkStatus(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** true when the connected network is Wi-Fi */
	public static boolean isWifiActive(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** the device's serial number for registration: IMEI, else ANDROID_ID */
	public static String getIMET(Context context) {
		String id = ExampleUtil.getImei(context, null);
		if (ExampleUtil.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return ExampleUtil.isEmpty(id) ? "000000000000000" : id;
	}

	/** the WeChat openid of this session, "" when not signed in through WeChat */
	public static String GetOpenId() {
		return WXEntryActivity.Open_id == null ? "" : WXEntryActivity.Open_id;
	}

	public static boolean ISchekSDcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/** distance in km between two points (degrees) */
	public static double distanceKm(double lat1, double lng1, double lat2,
			double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371.0 * Math.asin(Math.min(1.0, Math.sqrt(a)));
	}

	/** server time as "yyyy-MM-dd HH:mm"; text it cannot read comes back unchanged */
	public static String CheckTime(String time) {
		Date d = parseTime(time);
		if (d == null) {
			return time == null ? "" : time;
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(d);
	}

	/** how long ago: "刚刚", "N分钟前", "N小时前", "N天前"; "" when the time cannot be read */
	public static String calculateTime(String time) {
		Date d = parseTime(time);
		if (d == null) {
			return "";
		}
		long minutes = (System.currentTimeMillis() - d.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return minutes / (24 * 60) + "天前";
	}

	// reads "yyyy-MM-dd HH:mm:ss" (also with 'T', '/', fractions or more spaces) and "/Date(ms)/"
	private static Date parseTime(String time) {
		if (time == null) {
			return null;
		}
		String t = time.trim();
		if (t.startsWith("/Date(")) {
			int end = 6;
			if (end < t.length() && t.charAt(end) == '-') {
				end++;
			}
			while (end < t.length() && Character.isDigit(t.charAt(end))) {
				end++;
			}
			try {
				return new Date(Long.parseLong(t.substring(6, end)));
			} catch (NumberFormatException e) {
				return null;
			}
		}
		t = t.replace('T', ' ').replace('/', '-').replaceAll("\\s+", " ");
		int dot = t.indexOf('.');
		if (dot > 0) {
			t = t.substring(0, dot);
		}
		for (String pattern : TIME_PATTERNS) {
			try {
				SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
				f.setLenient(false);
				return f.parse(t);
			} catch (ParseException e) {
			}
		}
		return null;
	}

	/**
	 * Uploads an image (multipart, field "myImage"); blocks, so call it off the main thread.
	 * handler gets what 11 with the reply text ({"Obj":{"Ret":path}}), or 12 on failure.
	 */
	public static void uploadFile(String url, String fileName, File file,
			Handler handler) {
		Message msg = Message.obtain();
		try {
			msg.obj = postFile(hasText(url) ? url : IMAGE_UPLOAD_URL,
					"myImage", fileName, file, "image/jpeg", null);
			msg.what = 11;
		} catch (IOException e) {
			e.printStackTrace();
			msg.what = 12;
			msg.obj = e.toString();
		}
		handler.sendMessage(msg);
	}

	/**
	 * Uploads a video (multipart, field "myVideo"); blocks, so call it off the main thread.
	 * progress gets what 1 with the percent sent ("0".."100", 100 at the end even on failure);
	 * then result gets what 4 with {"Ret":path}, or 5 with an error text.
	 */
	public static void doInBackground(String path, Handler result,
			Handler progress) {
		Message msg = Message.obtain();
		msg.what = 5;
		msg.obj = "视频上传失败";
		try {
			File file = new File(path);
			String reply = postFile(VIDEO_UPLOAD_URL, "myVideo",
					file.getName(), file, "video/mp4", progress);
			JSONObject json = new JSONObject(reply);
			JSONObject obj = json.optJSONObject("Obj");
			if (json.has("Ret")) {
				msg.what = 4;
				msg.obj = reply;
			} else if (json.has("ErrorCode")
					&& !"40000".equals(json.optString("ErrorCode"))) {
				msg.obj = json.optString("ErrorMsg", "视频上传失败");
			} else if (obj != null && obj.has("Ret")) {
				// the server wraps the path in its usual {"ErrorCode","ErrorMsg","Obj"}
				msg.what = 4;
				msg.obj = obj.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (progress != null) {
			progress.sendMessage(progress.obtainMessage(1, "100")); // closes the progress dialog
		}
		result.sendMessage(msg);
	}

	// POSTs one file as multipart/form-data and returns the reply body
	private static String postFile(String url, String field, String fileName,
			File file, String contentType, Handler progress) throws IOException {
		String boundary = "----fkm" + System.currentTimeMillis();
		byte[] head = ("--" + boundary + "\r\n"
				+ "Content-Disposition: form-data; name=\"" + field
				+ "\"; filename=\"" + fileName + "\"\r\n"
				+ "Content-Type: " + contentType + "\r\n\r\n").getBytes("UTF-8");
		byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
		long fileLength = file.length();

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
			conn.setFixedLengthStreamingMode(head.length + fileLength + tail.length);

			OutputStream out = conn.getOutputStream();
			InputStream in = new FileInputStream(file);
			try {
				out.write(head);
				byte[] buf = new byte[8192];
				long sent = 0;
				int lastPercent = -1;
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					sent += n;
					int percent = (int) (sent * 100 / Math.max(1, fileLength));
					// 100 is left to the caller, once the reply is in
					if (progress != null && percent != lastPercent && percent < 100) {
						progress.sendMessage(progress.obtainMessage(1, String.valueOf(percent)));
						lastPercent = percent;
					}
				}
				out.write(tail);
				out.flush();
			} finally {
				in.close();
				out.close();
			}

			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			InputStream body = conn.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = body.read(buf)) != -1) {
					bytes.write(buf, 0, n);
				}
				return bytes.toString("UTF-8").trim();
			} finally {
				body.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
