package cn.com.zenteto.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;

public class Utils {
	/**
	 * Reads the application's manifest meta-data; null when the key is absent. A numeric value
	 * reads as its digits, for example "1001".
	 */
	public static String getAppMetaData(Context context, String key) {
		try {
			// NameNotFoundException is the only failure handled. It is logged, and the method
			// answers null.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// An app without any meta-data has a null bundle, so both checks are needed before
			// reading.
			if (metaData != null && metaData.get(key) != null) {
				return String.valueOf(metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getAppMetaData(Context context, String key, String def) {
		String value = getAppMetaData(context, key);
		return value == null ? def : value;
	}

	/**
	 * def is returned when the key is absent or its value is not a number.
	 */
	public static int getAppMetaData(Context context, String key, int def) {
		try {
			// The default goes in as a string, so an absent key parses back to def (7 gives "7",
			// which gives 7). A non-numeric value throws and also yields def.
			return Integer.parseInt(getAppMetaData(context, key, String.valueOf(def)));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality argument.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling comes after compress has read the pixels. When needRecycle is true, the caller
		// must not touch bmp afterwards.
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	/**
	 * Opens the app's page in the store app that handles market links.
	 */
	public static void goGooglePlay(Context context, String packageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
			// NEW_TASK lets a non-activity context start the store. Failures such as no app
			// handling market links are only logged.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 0 when the package cannot be read.
	 */
	public static int getVersionCode(Context context) {
		try {
			// Any NameNotFoundException falls through to 0.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * "" when the package cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Opens this app's notification settings, where the player switches notifications on.
	 */
	public static void enableNotifications(Context context) {
		// Unlike goGooglePlay, this has no try, so a failure to start the screen reaches the
		// caller.
		Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
		intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isNotificationsEnabled(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reports the app-wide switch, not individual notification channels.
		return manager.areNotificationsEnabled();
	}
}
