/*
 * Small replacement for the TalkingData SDK, which no reachable registry serves: it keeps the app
 * id it was started with and records each call, page and event it is handed in the log (tag
 * TalkingDataSDK) instead of sending it to TalkingData's servers.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataSDK {
    private static final String TAG = "TalkingDataSDK";
    private static String sAppId;

    public static void initSDK(Context context, String appId, String channelId, String custom) {
        sAppId = appId;
        record("init channel=" + channelId + " custom=" + custom);
    }

    public static void startA(Context context) {
        record("start");
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        record("reportUncaughtExceptions " + enabled);
    }

    public static void setVerboseLogDisable() {
        record("verboseLog disabled");
    }

    public static void onPageBegin(Context context, String pageName) {
        record("pageBegin " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("pageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> params) {
        record("event " + eventId + " " + params);
    }

    private static void record(String call) {
        Log.i(TAG, "[" + sAppId + "] " + call);
    }
}
