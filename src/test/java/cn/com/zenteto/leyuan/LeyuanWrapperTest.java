/*
 * Runs the Leyuan wrapper's static ad calls after the game has started and checks two outputs: the
 * ad ids written to the ad SDK's log, which match the manifest ids that ZenteToWrapperTest reads,
 * and the onAdEvent scripts handed to the engine's bridge. Every expected script comes from one
 * template, so each differs only in ad type, event, message and code.
 */
package cn.com.zenteto.leyuan;

import static org.junit.Assert.assertEquals;

import cn.com.zenteto.GameTestBase;

import java.util.Arrays;
import java.util.Collections;

import k.a_2;

import org.junit.Test;

import p.c_2;

public class LeyuanWrapperTest extends GameTestBase {
    /**
     * Template for a callback with an empty message and code 0; event fills in the first two
     * slots.
     */
    private static final String EVENT = "kke.sdk.leyuan.onAdEvent('%s','%s','',0)";

    @Test
    public void adsUseTheManifestIdsAndEachCallbackReachesTheScript() {
        LeyuanWrapper.showBanner(0);
        LeyuanWrapper.hideBanner();
        LeyuanWrapper.showInteractionAD(0);
        LeyuanWrapper.showFullScreenVideoAd(0);
        LeyuanWrapper.showRewardVideoAd(0);
        // hideBanner logs no show, so four shows give four ids: the banner and the interstitial
        // both use 1003, full-screen video uses 1002 and rewarded video uses 1004.
        assertEquals(Arrays.asList("show ad 1003", "show ad 1003", "show ad 1002", "show ad 1004"), logs("AdSdkStandIn"));
        // Both video kinds report shown, reward, completed and closed in that order, and the
        // banner reports closed after hideBanner.
        assertEquals(Arrays.asList(event("banner", "shown"), event("banner", "closed"), event("interstitial", "shown"),
                event("fullScreenvideo", "shown"), event("fullScreenvideo", "reward"), event("fullScreenvideo", "completed"),
                event("fullScreenvideo", "closed"), event("rewardedVide", "shown"), event("rewardedVide", "reward"),
                event("rewardedVide", "completed"), event("rewardedVide", "closed")), scripts());
    }

    @Test
    public void aFailedShowSendsShowErrWithItsMessageAndCode() {
        // This call runs with an empty string before the show. After it, a rewarded show is
        // expected to report show_err with the failure's message and its code, here -2.
        a_2.a().b(activity, "", new c_2() {
            @Override
            public void onInitFailed(int code, String msg) {
            }

            @Override
            public void onInitSuccess() {
            }
        });
        LeyuanWrapper.showRewardVideoAd(0);
        assertEquals(Collections.singletonList("kke.sdk.leyuan.onAdEvent('rewardedVide','show_err','sdk not initialised',-2)"),
                scripts());
    }

    @Test
    public void aMessageWithAQuoteStaysOneScriptString() {
        // The single quote in the message is escaped with a backslash, so the script's quoted
        // argument is not cut short after "can".
        LeyuanWrapper.onAdEvent("banner", "show_err", "can't load", 3);
        assertEquals(Collections.singletonList("kke.sdk.leyuan.onAdEvent('banner','show_err','can\\'t load',3)"), scripts());
    }

    private static String event(String adType, String event) {
        return String.format(EVENT, adType, event);
    }
}
