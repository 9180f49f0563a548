/*
 * Stand-in for the ad SDK's entry point (the ad service is not rebuilt here; the names are its
 * maker's). It serves no ads: it checks the app key, and each show answers through the callbacks
 * as a served ad would, so the game's ad events can be followed.
 */
package k;

import android.content.Context;
import android.util.Log;

import p.c_2;

public class a_2 {
    private static final String TAG = "AdSdkStandIn";
    private static a_2 sInstance;
    private boolean mInitialised;
    private p.a_2 mBanner;

    public static a_2 a() {
        if (sInstance == null) {
            sInstance = new a_2();
        }
        return sInstance;
    }

    /** Init: succeeds for a non-empty app key. */
    public void b(Context context, String appKey, c_2 listener) {
        mInitialised = appKey != null && !appKey.isEmpty();
        if (mInitialised) {
            listener.onInitSuccess();
        } else {
            listener.onInitFailed(-1, "empty app key");
        }
    }

    /** Banner: stays shown until d. */
    public void a(int adId, p.a_2 listener) {
        if (show(adId, listener)) {
            mBanner = listener;
        }
    }

    /** Interstitial. */
    public void c(int adId, p.a_2 listener) {
        show(adId, listener);
    }

    /** Hides the banner. */
    public void d() {
        if (mBanner != null) {
            p.a_2 banner = mBanner;
            mBanner = null;
            banner.onAdClose();
        }
    }

    /** Video: watched to the end. */
    public void e(int adId, p.a_2.a_3 listener) {
        if (show(adId, listener)) {
            listener.onAdReward();
            listener.onAdClose();
        }
    }

    private boolean show(int adId, p.a_2 listener) {
        Log.d(TAG, "show ad " + adId);
        if (!mInitialised) {
            listener.onAdShowFailed(-2, "sdk not initialised");
            return false;
        }
        listener.onAdShow();
        return true;
    }
}
