/*
 * Static bridge that the Cocos2d-x side can call, forwarding device, network, clipboard and
 * install requests to the ZenteToSDK instance stored by init. It also reads app metadata through
 * Utils and caches each key in a string map and an int map, so each key is looked up only once per
 * process. Methods that dereference mSdk need ZenteToSDK.init to have run. Metadata lookups fall
 * back to the Cocos2d-x activity context when mSdk is still null.
 */
package cn.com.zenteto.zenteto;

import android.view.WindowManager;

import cn.com.zenteto.WrapperBase;
import cn.com.zenteto.umeng.UMengWrapper;
import cn.com.zenteto.utils.CCUtils;
import cn.com.zenteto.utils.DeviceIdUtil;
import cn.com.zenteto.utils.Utils;

import java.util.HashMap;
import java.util.UUID;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

public class ZenteToWrapper extends WrapperBase {

    /**
     * Null until ZenteToSDK.init passes itself in; every forwarding method below depends on it.
     */
    private static ZenteToSDK mSdk;
    /**
     * Keyed by metadata name. The first value stored for a key, even a default, is reused, so a
     * later call with a different def still returns the stored value.
     */
    protected static HashMap<String, String> metas = new HashMap<>();
    /**
     * Kept apart from metas so the same key can be cached once as text and once as an int.
     */
    protected static HashMap<String, Integer> imetas = new HashMap<>();

    /******************************************************
     * just work with cocos2d-x
     ******************************************************/
    public static String GetAppVersion() {
        // Fixed text that does not come from the package; getVersionName reads the installed
        // version instead.
        return "1.0.0";
    }

    public static int GetNetType()
    {
        // These static bridges dereference mSdk, so calling them before ZenteToSDK.init has run
        // throws NullPointerException.
        return mSdk.getNetType();

    }

    public static int GetNetStrength()
    {
        return mSdk.getNetStrength();

    }

    public static int GetSingnalLevel()
    {
        return mSdk.getSingnalLevel();

    }

    public static int GetWifiLevel()
    {
        return mSdk.getWifiLevel();

    }

    public static int GetBatteryLevel()
    {
        return mSdk.getBatteryLevel();

    }

    public static String GetDeviceMac()
    {
        return mSdk.getDeviceMac();
    }

    public static String GetDeviceId() {
        return mSdk.getDeviceId();
    }

    public static String GetUniqueIdentifier() {
        // Uses DeviceIdUtil with the SDK context rather than ZenteToSDK.getDeviceId, so its result
        // can differ from GetDeviceId.
        return DeviceIdUtil.getDeviceId(mSdk.getContext());
    }

    public static String GetPhoneNum()
    {
        return mSdk.getPhoneNum();
    }

    public static void OpenCamera() {
        ImageCrop.getInstance().openCamera();
    }

    public static void OpenPhoto() {
        ImageCrop.getInstance().openPhoto();
    }

    public static void goAppShop() {
        Utils.goGooglePlay(mSdk.getContext(), mSdk.getContext().getPackageName());
    }

    public static int getVersionCode() {
        return Utils.getVersionCode(mSdk.getContext());
    }

    public static String getVersionName() {
        return Utils.getVersionName(mSdk.getContext());
    }

    public static String GenUUID() {
        // Returns a new random UUID on each call; no state is kept.
        return UUID.randomUUID().toString();
    }

    public static boolean CopyToClipboard(String str)  {
        return mSdk.copyToClipboard(str);
    }

   public static void InstallApk(String path)
    {
        mSdk.installApk(path);
    }

    public static void OpenApk(String path)
    {
        mSdk.openApk(path);
    }

    /******************************************************
     * API for easy using
     ******************************************************/

    static void init(ZenteToSDK sdk) {
        // Package-private and called at the end of ZenteToSDK.init; a second call replaces the
        // stored instance.
        mSdk = sdk;
    }

    public static String getSplashId() {
        return getAppMetaData("SPLASH_AD_ID");
    }
    public static String getFullVideoId(String def) {
        return getAppMetaData("FULL_AD_ID", def);
    }
    public static int getFullVideoId(int def) {
        return getAppMetaData("FULL_AD_ID", def);
    }

    public static String getInterAdId(String def) {
        return getAppMetaData("BANNER_AD_ID", def);
    }

    public static int getInterAdId(int def) {
        return getAppMetaData("BANNER_AD_ID", def);
    }
    public static String getBannerId(String def) {
        return getAppMetaData("BANNER_AD_ID", def);
    }
    public static int getBannerId(int def) {
        return getAppMetaData("BANNER_AD_ID", def);
    }
    public static String getRewardId(String def) {
        return getAppMetaData("VIDEO_AD_ID", def);
    }

    public static int getRewardId(int def) {
        return getAppMetaData("VIDEO_AD_ID", def);
    }
    public static String getAdType() {
        return getAppMetaData("AD_TYPE");
    }
    public static String getHost() {
        return getAppMetaData("REMOTE_HOST");
    }

    public static String getChannelName() {
        return UMengWrapper.getChannelName();
    }



    public static String getAppMetaData(String key) {
        // Uses an empty string as the default; getSplashId, getAdType and getHost go through here.
        return getAppMetaData(key, "");
    }

    public static String getAppMetaData(String key, String def) {
        if (!metas.containsKey(key)) {
            // Example: getBannerId("a") looks up the key and stores the result, or "a" as the
            // default. A later getBannerId("b") then returns that stored value without a new
            // lookup.
            String value = Utils.getAppMetaData(mSdk != null ? mSdk.getContext() : Cocos2dxActivity.getContext(), key, def);
            metas.put(key, value);
            return value;
        } else {
            return metas.get(key);
        }

    }

    public static int getAppMetaData(String key, int def) {
        if (!imetas.containsKey(key)) {
            // Same caching as the string version, but in imetas.
            int value = Utils.getAppMetaData(mSdk != null ? mSdk.getContext() : Cocos2dxActivity.getContext(), key, def);
            imetas.put(key, value);
            return value;
        } else {
            return imetas.get(key);
        }

    }


    public static void onBackPressed() {
        // Passes the back press on to script code as a string to evaluate, rather than handling it
        // in Java.
        CCUtils.evalString("kke.sdk.ttply.onBackPressed()");
    }

    /**
     * keep screen on
     */

    public static void setKeepScreenOn(final boolean on) {

        ((Cocos2dxActivity) mSdk.getContext()).runOnUiThread(new Runnable() { //运行在UI线程
            // Runs on the UI thread because window flags are changed there; both branches need the
            // context to be an AppActivity.
            public void run() {
                if (on) {
                    ((AppActivity) mSdk.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//添加常亮的标识
                } else {
                    ((AppActivity) mSdk.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    /**
     * Notifications Manager
     */
    public static void enableNotifications() {
        // Needs init to have run, since it reads the context from mSdk.
        Utils.enableNotifications(mSdk.getContext());
    }

    public static boolean isNotificationsEnabled() {
        return Utils.isNotificationsEnabled(mSdk.getContext());
    }
}
