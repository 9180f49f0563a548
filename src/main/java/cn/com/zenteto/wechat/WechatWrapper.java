package cn.com.zenteto.wechat;

import android.util.Log;

import cn.com.zenteto.WrapperBase;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Static entry points for script bindings. Every method dereferences mSdk, so it throws
 * NullPointerException until WechatSDK.init has run.
 */
public class WechatWrapper extends WrapperBase {
	private static WechatSDK mSdk;

	/**
	 * 检测是否安装了微信
	 *
	 * @return
	 */
	public static boolean IsWX() {
		return mSdk.isWX();
	}

	/**
	 * 微信登录
	 */
	public static void WxLogin() {
		mSdk._wx_login();
	}

	/**
	 * 微信支付
	 *
	 * @param parnter_id
	 * @param prepay_id
	 * @param nonce_str
	 * @param time_stamp
	 * @param sign
	 */
	public static void WxPay(final String parnter_id, final String prepay_id, final String nonce_str, final String time_stamp,
	                         final String sign) {
		mSdk._wx_pay(parnter_id, prepay_id, nonce_str, time_stamp, sign);
	}

	/**
	 * 注册
	 *
	 * @param appid 微信开放平台获取的分享appid
	 */
	public static void WxReg(final String appid) {
		mSdk._wx_reg(appid);
	}

	/**
	 * 微信分享
	 *
	 * @param url        链接
	 * @param title      标题
	 * @param desc       简述
	 * @param img        图片路径
	 * @param is_friend  是否分享到朋友圈
	 */
	public static void WxShare(final String url, final String title, final String desc, final String img, final boolean is_friend) {
		mSdk._wx_share(url, title, desc, img, is_friend);
	}

	/**
	 * 微信分享图片
	 */
	public static void WxShareImg(final String img,final String title,final boolean is_friend) {
		Log.d("JsJavaBridgeSdk", "WxShareImg");
		mSdk._wx_shareImg(img,title,is_friend);
	}

	/**
	 * is_friend is ignored, because the direct intent has no scene choice. The log tag text
	 * matches WxShareImg.
	 */
	public static void WxShareImgEx(final String img,final String description,final boolean is_friend) {
		Log.d("JsJavaBridgeSdk", "WxShareImg");
		mSdk._wx_shareImgEx(img,description,is_friend);
	}

	/**
	 * Unlike WxShareTextEx, this needs WxReg first, or it does nothing.
	 */
	public static void WxShareText(final String text, final boolean is_friend) {
		mSdk._wx_shareIText(text, is_friend);
	}

	/**
	 * 微信非第三方分享文本
	 * @param text
	 * @param is_friend
	 */
	public static void WxShareTextEx(final String text,final boolean is_friend) {
		mSdk._wx_shareITextEx(text,is_friend);
	}

	public static IWXAPI getApi() {
		return mSdk.getApi();
	}

	/**
	 * Package-private, so only WechatSDK.init sets it; a later init replaces the instance.
	 */
	static void init(final WechatSDK sdk) {
		mSdk = sdk;
	}
}
