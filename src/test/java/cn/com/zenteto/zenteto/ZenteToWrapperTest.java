/*
 * Checks the ZenteTo wrapper's device, app and system calls against Robolectric shadows of the
 * services they read. The private helpers at the end set the active network, the Wi-Fi RSSI and
 * the GSM signal strength, so each test can state the device's condition and read back the levels
 * the wrapper derives. Manifest reads are checked for their values and their caching. System
 * actions are checked through the intents the activity starts and through window and clipboard
 * state.
 */
package cn.com.zenteto.zenteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import cn.com.zenteto.GameTestBase;

import java.io.File;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

public class ZenteToWrapperTest extends GameTestBase {
    @Test
    public void networkAndBatteryFollowTheDevice() {
        connect(ConnectivityManager.TYPE_WIFI);
        setRssi(-60);
        assertEquals(ConnectivityManager.TYPE_WIFI, ZenteToWrapper.GetNetType());
        // -60 dBm falls between the -51 and -71 cases of wifiLevelThresholds, and the strength on
        // Wi-Fi reads 3.
        assertEquals(3, ZenteToWrapper.GetNetStrength());

        connect(ConnectivityManager.TYPE_MOBILE);
        signal(10);
        assertEquals(3, ZenteToWrapper.GetSingnalLevel());
        // On mobile the strength matches the signal level: asu 10 gives 3, between the 8 and 12
        // cases.
        assertEquals(3, ZenteToWrapper.GetNetStrength());

        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(-1, ZenteToWrapper.GetNetType());
        // No active network reads as type -1 and strength 0.
        assertEquals(0, ZenteToWrapper.GetNetStrength());

        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 200));
        // The receiver runs only once the main looper has processed the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        // A level of 45 on a scale of 200 is 22.5 percent, read back as 22, so the fraction is
        // dropped.
        assertEquals(22, ZenteToWrapper.GetBatteryLevel());
    }

    @Test
    public void signalLevelThresholds() {
        // Pairs of GSM asu and expected level. 99 reads as 0 rather than above level 4, the level
        // for 12.
        int[][] asuToLevel = { { 2, 0 }, { 3, 1 }, { 5, 2 }, { 8, 3 }, { 12, 4 }, { 99, 0 } };
        for (int[] pair : asuToLevel) {
            signal(pair[0]);
            assertEquals("asu " + pair[0], pair[1], ZenteToWrapper.GetSingnalLevel());
        }
    }

    @Test
    public void wifiLevelThresholds() {
        // -50 and -51 sit on either side of the top step, and each of the other values lands one
        // level lower.
        int[][] rssiToLevel = { { -50, 4 }, { -51, 3 }, { -71, 2 }, { -81, 1 }, { -101, 0 } };
        for (int[] pair : rssiToLevel) {
            setRssi(pair[0]);
            assertEquals("rssi " + pair[0], pair[1], ZenteToWrapper.GetWifiLevel());
        }
    }

    @Test
    public void identityComesFromTheDeviceServices() {
        // The device id and the phone number are read through TelephonyManager, which requires
        // this permission to be granted first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDeviceId("860000000000001");
        shadowOf(telephony).setLine1Number("13800000000");
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("0A:1B:2C:3D:4E:5F");
        shadowOf(wifi()).setConnectionInfo(info);

        assertEquals("860000000000001", ZenteToWrapper.GetDeviceId());
        assertEquals("13800000000", ZenteToWrapper.GetPhoneNum());
        assertEquals("0A:1B:2C:3D:4E:5F", ZenteToWrapper.GetDeviceMac());
        String unique = ZenteToWrapper.GetUniqueIdentifier();
        assertEquals(unique, ZenteToWrapper.GetUniqueIdentifier());
        String uuid = ZenteToWrapper.GenUUID();
        // GenUUID must give a string that survives a UUID round trip unchanged, and a new value on
        // each call; the unique identifier, by contrast, stays the same across calls.
        assertEquals(uuid, UUID.fromString(uuid).toString());
        assertNotEquals(uuid, ZenteToWrapper.GenUUID());
    }

    @Test
    public void appInfoAndSettingsComeFromTheManifest() {
        assertEquals(1, ZenteToWrapper.getVersionCode());
        assertEquals("1.0.0", ZenteToWrapper.getVersionName());
        // The splash and banner getters answer strings, while the video, interstitial and reward
        // getters answer ints. The banner and the interstitial both read 1003.
        assertEquals("1001", ZenteToWrapper.getSplashId());
        assertEquals(1002, ZenteToWrapper.getFullVideoId(0));
        assertEquals("1003", ZenteToWrapper.getBannerId(""));
        assertEquals(1003, ZenteToWrapper.getInterAdId(0));
        assertEquals(1004, ZenteToWrapper.getRewardId(0));
        // The ad type and the channel name both read leyuan.
        assertEquals("leyuan", ZenteToWrapper.getAdType());
        assertEquals("http://127.0.0.1:8080/", ZenteToWrapper.getHost());
        assertEquals("leyuan", ZenteToWrapper.getChannelName());
    }

    @Test
    public void metaDataIsCachedPerKeyAndFormWithItsFirstDefault() {
        // The first call caches its default for an absent key, so the second call's default is
        // ignored.
        assertEquals("first", ZenteToWrapper.getAppMetaData("NOT_IN_MANIFEST", "first"));
        assertEquals("first", ZenteToWrapper.getAppMetaData("NOT_IN_MANIFEST", "second"));
        // The int form with the same key is cached apart from the string form, so its own default
        // 7 comes back.
        assertEquals(7, ZenteToWrapper.getAppMetaData("NOT_IN_MANIFEST", 7));
        // The one-argument form answers an empty string for an absent key.
        assertEquals("", ZenteToWrapper.getAppMetaData("ALSO_NOT_IN_MANIFEST"));
    }

    @Test
    public void systemActionsReachTheDevice() {
        assertTrue(ZenteToWrapper.CopyToClipboard("code-42"));
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ZenteToWrapper.InstallApk("/sdcard/game.apk");
        Intent install = nextStarted();
        assertEquals(Uri.fromFile(new File("/sdcard/game.apk")), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        ZenteToWrapper.OpenApk("/sdcard/game.apk");
        assertEquals(Uri.parse("file:///sdcard/game.apk"), nextStarted().getData());
        ZenteToWrapper.goAppShop();
        // The store link uses the app's own package name.
        assertEquals(Uri.parse("market://details?id=cn.com.zenteto.leyuan"), nextStarted().getData());

        ZenteToWrapper.setKeepScreenOn(true);
        // The flag is set on the activity's window, and false clears it again.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ZenteToWrapper.setKeepScreenOn(false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ZenteToWrapper.enableNotifications();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("cn.com.zenteto.leyuan", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertFalse(ZenteToWrapper.isNotificationsEnabled());
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        assertTrue(ZenteToWrapper.isNotificationsEnabled());
        // Reading the notification state starts nothing, so no further activity is queued.
        assertNull(nextStarted());
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private WifiManager wifi() {
        // Taken from the application context; its shadow holds the connection info set by setRssi
        // and by the identity test.
        return (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private void connect(int type) {
        // A connected network of the given type, with subtype 0 and marked available.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void setRssi(int rssi) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(rssi);
        shadowOf(wifi()).setConnectionInfo(info);
    }

    private void signal(int asu) {
        // A mocked SignalStrength lets each test set the GSM asu directly.
        SignalStrength strength = mock(SignalStrength.class);
        when(strength.getGsmSignalStrength()).thenReturn(asu);
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSignalStrength(strength);
    }
}
