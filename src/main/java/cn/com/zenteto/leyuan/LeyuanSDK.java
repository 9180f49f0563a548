/*
 * Sends the game's ad requests to the a_2.a() singleton and turns each ad callback into an event
 * for LeyuanWrapper.onAdEvent, labelled with an ad type: "rewardedVide", "fullScreenvideo",
 * "banner" or "interstitial". LeyuanWrapper's static entry points reach these show and hide
 * methods only after init has stored this instance there. Each show call builds a new anonymous
 * listener, so a request's events always carry the label of the method that made it.
 */
package cn.com.zenteto.leyuan;

import android.content.Context;
import android.util.Log;

import cn.com.zenteto.SDKBase;

import k.a_2;

public class LeyuanSDK extends SDKBase {
    private static String TAG = LeyuanSDK.class.getName();

    @Override
    public void init(Context context)
    {
        super.init(context);
        // Registering here lets the wrapper's static, script-facing methods reach this instance
        // and its context.
        LeyuanWrapper.init(this);
    }

    /**
     * When called through LeyuanWrapper, pos is already the ad id that ZenteToWrapper resolved
     * from the game's slot index, not the slot itself.
     */
    public void showRewardVideoAd(int pos) {
        Log.d(TAG, "showRewardVideoAd pos=" + pos);
        // Full-screen video below makes the same e call with the same listener type; only the
        // reported label differs.
        a_2.a().e(pos, new p.a_2.a_3() {
            @Override
            public void onAdClick() {
                Log.d("MetaAdApi", "onAdClick");
                LeyuanWrapper.onAdEvent("rewardedVide", "clicked");
            }

            @Override
            public void onAdClickSkip() {
                Log.d("MetaAdApi", "onAdClickSkip");
                LeyuanWrapper.onAdEvent("rewardedVide", "skiped");
            }

            @Override
            public void onAdClose() {
                Log.d("MetaAdApi", "onAdClose");
                LeyuanWrapper.onAdEvent("rewardedVide", "closed");
            }

            @Override
            public void onAdClose(Boolean isSkip) {
                Log.d("MetaAdApi", "onAdClose");
            }

            @Override
            public void onAdReward() {
                Log.d("MetaAdApi", "onAdReward");
                // A reward callback sends two events in this order, "reward" then "completed", so
                // the script sees the reward before the completion.
                LeyuanWrapper.onAdEvent("rewardedVide", "reward");
                LeyuanWrapper.onAdEvent("rewardedVide", "completed");
            }

            @Override
            public void onAdShow() {
                Log.d("MetaAdApi", "onAdShow");
                LeyuanWrapper.onAdEvent("rewardedVide", "shown");
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                Log.d("MetaAdApi", "onAdShowFailed： " + errMsg);
                // Failures pass the network's message and code through the four-argument
                // onAdEvent, which escapes the message before it enters the script string.
                LeyuanWrapper.onAdEvent("rewardedVide", "show_err", errMsg, errCode);
            }
        });
    }

    public void showFullScreenVideoAd(int pos) {
        Log.d(TAG, "showFullScreenVideoAd pos=" + pos);
        a_2.a().e(pos, new p.a_2.a_3() {
            @Override
            public void onAdClick() {
                Log.d("MetaAdApi", "onAdClick");
                LeyuanWrapper.onAdEvent("fullScreenvideo", "clicked");
            }

            @Override
            public void onAdClickSkip() {
                Log.d("MetaAdApi", "onAdClickSkip");
                LeyuanWrapper.onAdEvent("fullScreenvideo", "skiped");
            }

            @Override
            public void onAdClose() {
                Log.d("MetaAdApi", "onAdClose");
                LeyuanWrapper.onAdEvent("fullScreenvideo", "closed");
            }

            @Override
            public void onAdClose(Boolean isSkip) {
                Log.d("MetaAdApi", "onAdClose");
            }

            @Override
            public void onAdReward() {
                Log.d("MetaAdApi", "onAdReward");
                LeyuanWrapper.onAdEvent("fullScreenvideo", "reward");
                LeyuanWrapper.onAdEvent("fullScreenvideo", "completed");
            }

            @Override
            public void onAdShow() {
                Log.d("MetaAdApi", "onAdShow");
                LeyuanWrapper.onAdEvent("fullScreenvideo", "shown");
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                Log.d("MetaAdApi", "onAdShowFailed： " + errMsg);
                LeyuanWrapper.onAdEvent("fullScreenvideo", "show_err", errMsg, errCode);
            }
        });
    }

    public void hideBanner() {
        Log.d(TAG, "hideBanner");
        // Takes no position and registers no listener, so hiding a banner reports no event.
        a_2.a().d();
    }

    public void showBanner(int pos) {
        Log.d(TAG, "showBanner pos=" + pos);
        // The banner listener overrides only click, close, show and show failure, so "clicked",
        // "closed", "shown" and "show_err" are the only banner events.
        a_2.a().a(pos, new p.a_2() {
            @Override
            public void onAdClick() {
                LeyuanWrapper.onAdEvent("banner", "clicked");
            }

            @Override
            public void onAdClose() {
                LeyuanWrapper.onAdEvent("banner", "closed");
            }

            @Override
            public void onAdShow() {
                LeyuanWrapper.onAdEvent("banner", "shown");
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                LeyuanWrapper.onAdEvent("banner", "show_err", errMsg, errCode);
            }
        });

    }

    public void showInteractionAD(int pos) {
        Log.d(TAG, "showInteractionAD pos=" + pos);
        // Interstitials report the same four events as banners; of these, only the show is also
        // logged.
        a_2.a().c(pos, new p.a_2() {
            @Override
            public void onAdClick() {
                LeyuanWrapper.onAdEvent("interstitial", "clicked");
            }

            @Override
            public void onAdClose() {
                LeyuanWrapper.onAdEvent("interstitial", "closed");
            }

            @Override
            public void onAdShow() {
                Log.d("MetaAdApi", "onAdShow");
                LeyuanWrapper.onAdEvent("interstitial", "shown");
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                LeyuanWrapper.onAdEvent("interstitial", "show_err", errMsg, errCode);
            }
        });

    }
}
