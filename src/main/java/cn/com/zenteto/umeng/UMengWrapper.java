/*
 * Static bridge that forwards page, level, payment, item and custom-event calls to MobclickAgent
 * and UMGameAgent. Methods that need a context take it from the UMengSDK registered through init,
 * so init must run before initSdk or any event call. Only one page is tracked at a time, in
 * curPageName. The channel name is read once and then cached.
 */
package cn.com.zenteto.umeng;

import android.content.Context;

import cn.com.zenteto.WrapperBase;
import cn.com.zenteto.utils.JsonUtils;
import cn.com.zenteto.utils.Utils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

import java.util.Objects;

public class UMengWrapper extends WrapperBase {
	/**
	 * Null until UMengSDK.init runs; only getChannelName has a fallback when it is missing.
	 */
	private static UMengSDK mSdk;
	private static String mChannelName;
	static void init(UMengSDK sdk) {
		mSdk = sdk;
	}
	public static void initSdk() {
		UMConfigure.init(mSdk.getContext(), Utils.getAppMetaData(mSdk.getContext(), "UMENG_APPKEY", ""), Utils.getAppMetaData(mSdk.getContext(), "UMENG_CHANNEL", ""), UMConfigure.DEVICE_TYPE_PHONE, Utils.getAppMetaData(mSdk.getContext(), "UMENG_PUSHKEY", ""));
		UMConfigure.setProcessEvent(true);
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
		UMGameAgent.init(mSdk.getContext());
	}
	public static void logPageView(String pageName, int duration) {

	}
	/**
	 * Null means no page is open.
	 */
	protected static String curPageName;
	/**
	 * Opening a page closes the open one first, e.g. begin("A") then begin("B") sends
	 * onPageEnd("A") before onPageStart("B").
	 */
	public static void beginLogPageView(String pageName) {
		if (curPageName != null) {
			endLogPageView(curPageName);
		}
		curPageName = pageName;
		MobclickAgent.onPageStart(curPageName);
	}
	public static void endLogPageView(String pageName) {
		// Compares by value; an end for any other page than the open one is ignored.
		if (!Objects.equals(curPageName, pageName)) return;
		curPageName = null;
		MobclickAgent.onPageEnd(pageName);
	}
	public static void startLevel(String level) {
		UMGameAgent.startLevel(level);
	}
	public static void finishLevel(String level) {
		UMGameAgent.finishLevel(level);
	}
	public static void failLevel(String level) {
		UMGameAgent.failLevel(level);
	}

	public static void pay(float money, int source, float coin) {
		// The arguments are reordered: the wrapper takes (money, source, coin) and passes (money,
		// coin, source).
		UMGameAgent.pay(money, coin, source);
	}

	public static void pay(float money, int source, String item, int amount, float price) {
		UMGameAgent.pay(money, item, amount, price, source);
	}

	public static void buy(String item, int amount, float price) {
		UMGameAgent.buy(item, amount, price);
	}

	public static void use(String item, int amount, float price) {
		UMGameAgent.use(item, amount, price);
	}

	public static void bonus(float coin, int trigger) {
		UMGameAgent.bonus(coin, trigger);
	}

	public static void bonus(String item, int amount, float price, int trigger) {
		UMGameAgent.bonus(item, amount, price, trigger);
	}

	public static void exchange(String orderId, float currencyAmount, String currencyType, float virtualAmount, int channel) {
		// orderId moves from first to last position in the forwarded call.
		UMGameAgent.exchange(currencyAmount, currencyType, virtualAmount, channel, orderId);
	}
	public static void setPlayerLevel(int level) {
		UMGameAgent.setPlayerLevel(level);
	}

	public static void setTraceSleepTime(boolean enable) {
		UMGameAgent.setTraceSleepTime(enable);
	}
	public static void onEvent(String eventID, String label) {
		MobclickAgent.onEvent(mSdk.getContext(), eventID, label);
	}
	public static void event(String eventID) {
		MobclickAgent.onEvent(mSdk.getContext(), eventID);
	}
	public static void event(String eventID, String label) {
		MobclickAgent.onEvent(mSdk.getContext(), eventID,label);
	}
	/**
	 * A null string, or one of two characters or fewer such as "{}", is sent as a plain event
	 * without attributes. A parse or conversion error also falls back to a plain event. The
	 * finally block makes the method return true on every path.
	 */
	public static boolean onEventObject(String eventID, String jsonStr) {
		try {
			if (jsonStr != null && jsonStr.length() > 2) {
				JSONObject jobject = new JSONObject(jsonStr);
				MobclickAgent.onEventObject(mSdk.getContext(), eventID, JsonUtils.JsontoMap(jobject));
			} else {
				MobclickAgent.onEvent(mSdk.getContext(), eventID);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MobclickAgent.onEvent(mSdk.getContext(), eventID);
		}finally {
			return true;
		}
	}
	public static void onProfileSignIn(String uid) {
		MobclickAgent.onProfileSignIn(uid);
	}
	public static void onProfileSignIn(String provider, String uid) {
		MobclickAgent.onProfileSignIn(provider, uid);
	}
	/**
	 * Uses the registered SDK's context, or the Cocos activity's context when UMengSDK.init has
	 * not run yet.
	 */
	public static String getChannelName() {
		if (mChannelName == null) {
			Context context = mSdk!=null ? mSdk.getContext() : Cocos2dxActivity.getContext();
			mChannelName = getChannelName(context);
		}
		return mChannelName;
	}
	/**
	 * The context matters only on the first call; later calls return the cached name whatever
	 * context is passed. Missing metadata becomes "", so the lookup is not repeated.
	 */
	public static String getChannelName(Context context) {
		if (mChannelName == null) {
			mChannelName = Utils.getAppMetaData(context, "UMENG_CHANNEL");
			if(mChannelName==null) mChannelName = "";
		}
    	return mChannelName;
    }
}
