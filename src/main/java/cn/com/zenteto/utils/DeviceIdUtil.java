package cn.com.zenteto.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtil {
	/**
	 * The same name serves as the preferences file and as the key inside it.
	 */
	private static final String PREFS = "device_id";

	/**
	 * ANDROID_ID where the device has one; otherwise a random id, generated on the first call and
	 * kept in the app's preferences, so every call on one device answers the same.
	 */
	public static String getDeviceId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The preference fallback below is used only when ANDROID_ID is null or empty.
		if (!TextUtils.isEmpty(androidId)) {
			return androidId;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS, null);
		// The id is generated on the first miss only. Later calls read back the saved value.
		if (id == null) {
			id = UUID.randomUUID().toString();
			// apply writes to disk in the background, but the in-memory preferences already hold
			// the id for the next call.
			prefs.edit().putString(PREFS, id).apply();
		}
		return id;
	}
}
