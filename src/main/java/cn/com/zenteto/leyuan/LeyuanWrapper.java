/*
 * Static entry points that the game script calls for Leyuan ads. Each show or hide request is
 * logged and then posted to the Cocos2dx activity's UI thread. There the slot index is mapped to
 * an ad id by ZenteToWrapper and passed to the LeyuanSDK instance stored by init. Events travel
 * the other way through onAdEvent, whose shorter overloads fill in an empty message and a zero
 * code. init must have run before any show or hide call, because each of these dereferences mSdk.
 */
package cn.com.zenteto.leyuan;

import android.util.Log;

import cn.com.zenteto.WrapperBase;
import cn.com.zenteto.zenteto.ZenteToWrapper;
import cn.com.zenteto.utils.CCUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LeyuanWrapper extends WrapperBase
{
    private static String TAG = LeyuanWrapper.class.getName();
    /**
     * Set by init from LeyuanSDK.init and shared by every static method here.
     */
    private static LeyuanSDK mSdk = null;

    public static void hideBanner() {
        Log.d(TAG, "hideBanner");
        ((Cocos2dxActivity)mSdk.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread needs getContext to return a Cocos2dxActivity, and it moves the ad
                // work onto the main thread.
                mSdk.hideBanner();
            }
        });
    }

    public static void onAdEvent(String adType, String event) {
        onAdEvent(adType, event, "",0);
    }

    public static void onAdEvent(String adType, String event, String msg) {
        onAdEvent(adType, event, msg, 0);
    }

    /**
     * Arguments are placed inside single quotes in a script string; msg comes from the ad network,
     * so its backslashes, quotes and line breaks are escaped to keep it one string literal.
     */
    public static void onAdEvent(String adType, String event, String msg, int errCode) {
        // String.valueOf turns a null msg into the text "null", so the replace chain cannot throw.
        // Backslashes are doubled first, so that the backslashes added for quotes and line breaks
        // are not doubled again. Example: it's becomes it\'s.
        CCUtils.evalString("kke.sdk.leyuan.onAdEvent('%s','%s','%s',%d)", adType, event, String.valueOf(msg)
                .replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r"), errCode);
    }

    static void init(LeyuanSDK sdk)
    {
        mSdk = sdk;
    }

    /**
     * The game's slot index is mapped to a banner id by ZenteToWrapper on the UI thread, just
     * before the show call.
     */
    public static void showBanner(final int pos) {
        Log.d(TAG, "showBanner pos=" + pos);
        ((Cocos2dxActivity)mSdk.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSdk.showBanner(ZenteToWrapper.getBannerId(pos));
            }
        });


    }

    public static void showFullScreenVideoAd(final int pos) {
        Log.d(TAG, "showFullScreenVideoAd pos=" + pos);
        ((Cocos2dxActivity)mSdk.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Full-screen video, interstitial and rewarded video each use their own
                // ZenteToWrapper lookup, so the same pos can give different ids per ad type.
                mSdk.showFullScreenVideoAd(ZenteToWrapper.getFullVideoId(pos));
            }
        });


    }

    public static void showInteractionAD(final int pos) {
        Log.d(TAG, "showInteractionAD pos=" + pos);
        ((Cocos2dxActivity)mSdk.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSdk.showInteractionAD(ZenteToWrapper.getInterAdId(pos));
            }
        });


    }

    public static void showRewardVideoAd(final int pos) {
        Log.d(TAG, "showRewardVideoAd pos=" + pos);
        ((Cocos2dxActivity)mSdk.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSdk.showRewardVideoAd(ZenteToWrapper.getRewardId(pos));
            }
        });


    }
}
