/*
 * Static bridge to TalkingDataSDK that takes its context from the TDSdk stored by init.
 * curPageName tracks one open page: starting a page first ends any open one, and ending reports
 * only when the name matches the open page. Event data must be a JSON object string and is
 * converted to a map.
 */
package cn.com.zenteto.talkingdata;

import cn.com.zenteto.WrapperBase;
import cn.com.zenteto.utils.JsonUtils;

import com.tendcloud.tenddata.TalkingDataSDK;

import org.json.JSONObject;

public class TDWrapper extends WrapperBase {
    protected static String curPageName;
    private static TDSdk mSdk = null;
    static void init(TDSdk sdk) {
        mSdk = sdk;
    }

    public static void initSdk() {
        TalkingDataSDK.startA(mSdk.getContext());
        TalkingDataSDK.setReportUncaughtExceptions(true);
    }

    public static void onPageEnd(String pageName) {
        if(curPageName == pageName || (curPageName != null && curPageName.equals(pageName)))
        {
            curPageName = null;
            TalkingDataSDK.onPageEnd(mSdk.getContext(), pageName);
        }
    }

    public static void onPageStar(String pageName) {
        if(curPageName != null)
        {
            onPageEnd(curPageName);
        }
        curPageName = pageName;
        TalkingDataSDK.onPageBegin(mSdk.getContext(), pageName);
    }

    public static void onEvent(String eventId, String action, String data)
    {
        try {
            // Null or empty data sends nothing, and malformed JSON is caught below and only
            // printed.
            if(null == data || data.length()==0)
                return;
            JSONObject jsonObject = new JSONObject(data);
            TalkingDataSDK.onEvent(mSdk.getContext(), eventId, JsonUtils.JsontoMap(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
