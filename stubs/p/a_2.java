/*
 * Stand-in for the ad SDK's ad callbacks (the names are its maker's): a_2 for banners and
 * interstitials, the nested a_3 for videos.
 */
package p;

public interface a_2 {
    void onAdClick();

    void onAdClose();

    void onAdShow();

    void onAdShowFailed(int errCode, String errMsg);

    interface a_3 extends a_2 {
        void onAdClickSkip();

        void onAdClose(Boolean isSkip);

        void onAdReward();
    }
}
