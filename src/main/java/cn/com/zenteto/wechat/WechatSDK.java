/*
 * Exposes WeChat login, payment and sharing to callers through WechatWrapper's static methods,
 * with init handing this instance to that wrapper. _wx_reg must run before login, pay, link, text
 * or image sharing, because each checks _api and silently does nothing while it is null or WeChat
 * is absent. The "Ex" variants skip the SDK entirely: they only check that the WeChat package is
 * installed and launch its share activity by explicit intent. The share and pay methods catch and
 * print exceptions, so callers get no error result.
 */
package cn.com.zenteto.wechat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import cn.com.zenteto.SDKBase;
import cn.com.zenteto.utils.Utils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;

public class WechatSDK extends SDKBase {
	private IWXAPI _api;
	private String _appid;

	protected String _buildTransaction(final String type) {
		// Builds a per-request id from the type prefix plus the millisecond clock, e.g. "webpage"
		// followed by the current millis; a null type yields the millis alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	protected void _wx_login() {
		if (_api != null && _api.isWXAppInstalled()) {
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "chexuan_wx_login";
			_api.sendReq(req);
			Log.d("JsJavaBridgeSdk", "_wx_login");
		}
	}

	protected void _wx_pay(final String parnter_id, final String prepay_id, final String nonce_str,
                           final String time_stamp, final String sign) {
		try {
			if (_api != null && _api.isWXAppInstalled()) {
				final PayReq request = new PayReq();
				request.appId = _appid;
				request.partnerId = parnter_id;
				request.prepayId = prepay_id;
				// The fixed package value and the appId saved by _wx_reg complete the app-pay
				// request; the other fields come from the caller's server-side order.
				request.packageValue = "Sign=WXPay";
				request.nonceStr = nonce_str;
				request.timeStamp = time_stamp;
				request.sign = sign;
				_api.sendReq(request);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	protected void _wx_reg(final String appid) {
		_appid = appid;
		// Passing true asks the SDK to check the app signature; calling _wx_reg again replaces
		// _api and _appid.
		_api = WXAPIFactory.createWXAPI(getContext(), appid, true);
		_api.registerApp(appid);
	}

	protected void _wx_share(final String link, final String title, final String desc, final String img, final boolean is_friend) {
		try {
			if (_api != null && _api.isWXAppInstalled()) {
				final WXWebpageObject webObj = new WXWebpageObject();
				webObj.webpageUrl = link;
				final WXMediaMessage msg = new WXMediaMessage(webObj);
				msg.title = title;
				msg.description = desc;
				Bitmap bmp;
				// A thumbnail is attached only when img is a non-empty path that decodes to a
				// bitmap; otherwise the page is shared without one.
				if (img != null && img.length() != 0 && (bmp = BitmapFactory.decodeFile(img)) != null) {
					msg.thumbData = Utils.bmpToByteArray(bmp, true);
				}

				final SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = _buildTransaction("webpage");
				req.message = msg;
				// is_friend true posts to the Timeline (Moments), false sends to a chat Session.
				req.scene = is_friend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
				_api.sendReq(req);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	protected void _wx_shareIText(final String text, final boolean is_friend) {
		try {
			if (_api != null && _api.isWXAppInstalled()) {
				// 初始化一个TextObject
				final WXTextObject textObj = new WXTextObject();
				textObj.text = text;

				// 用TextObject对象初始化一个WXMediaMessage对象
				final WXMediaMessage msg = new WXMediaMessage(textObj);
				msg.mediaObject = textObj;
				msg.description = text;

				// 构造一个Req
				final SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = _buildTransaction("textshare");
				req.message = msg;
				req.scene = is_friend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

				// 发送请求
				_api.sendReq(req);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	//非第三方分享
	public void _wx_shareITextEx(final String text,final boolean is_friend) {
		try {
			// Checks installation through PackageManager rather than _api, so this works even if
			// _wx_reg was never called.
			if(!isWXEx()) {
				return;
			}
            final Intent intent = new Intent();
            final ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(componentName);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.putExtra("Kdescription", TextUtils.isEmpty(text)?"":text);
            // NEW_TASK lets the activity start from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			getContext().startActivity(intent);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	protected void _wx_shareImg(final String path, final String title, final boolean is_friend) {
		try {
			Log.d("JsJavaBridgeSdk", String.format("_wx_shareImg path:%s title:%s is_friend:%b",path,title,is_friend));

			if(!isWX()) {
				return;
			}
			// decodeFile returns null for a missing or undecodable file, so the share stops here
			// with a warning.
			final Bitmap bmp = BitmapFactory.decodeFile(path);
			if(bmp==null) {
				Log.w("JsJavaBridgeSdk", "_wx_shareImg bmp is null");
				return;
			}
			//图片对象
			final WXImageObject imgObj = new WXImageObject(bmp);

			//消息对象
			final WXMediaMessage msg = new WXMediaMessage(imgObj);
			msg.title = title;

			//设置缩略图
			final Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 128,72,true);
			bmp.recycle();

			msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);

			//请求
			final SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = _buildTransaction("img");
			req.message = msg;
			req.scene = is_friend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			_api.sendReq(req);

		}catch (Exception ex) {
			Log.e("JsJavaBridgeSdk",ex.getMessage());
			ex.printStackTrace();
		}
	}

	//非第三方分享
	protected void _wx_shareImgEx(final String path, final String title, final boolean is_friend) {
		try {
			if(!isWXEx()) {
				return;
			}
			final File file = new File(path);
			if (!file.exists()) {
				return;
			}
			// Copies the file into the system image store to obtain a content URI string that
			// WeChat's activity can read.
			final String url = insertImageToSystem(path, file.getName());


			Intent i = new Intent();

			ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
			i.setComponent(comp);
			i.setAction(Intent.ACTION_SEND);
			i.setType("image/*");
			i.putExtra("Kdescription", title);
			i.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
			getContext().startActivity(i);
		}catch (Exception ex) {
			Log.e("JsJavaBridgeSdk",ex.getMessage());
			ex.printStackTrace();
		}
	}

	public IWXAPI getApi() {
		return _api;
	}

	/**
	 * super.init stores the context used by getContext; registering with the wrapper must precede
	 * any WechatWrapper call, since its statics dereference the stored instance.
	 */
	@Override
	public void init(final Context context) {
		super.init(context);
		WechatWrapper.init(this);
	}

	protected String insertImageToSystem(final String path,final String displayName) {
		String url = "";
		try {
			// Returns the inserted image's URI string; a missing file is caught and leaves url as
			// the empty string.
			url = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), path, displayName, "");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}

	public boolean isWX() {
		if(_api!=null&&_api.isWXAppInstalled()) {
			return true;
		}
		return false;
	}

	public boolean isWXEx() {
		try {
			// getPackageInfo throws when the package is not installed, which is caught and
			// reported as false.
			final PackageInfo info = getContext().getPackageManager().getPackageInfo("com.tencent.mm", 0);
			if(info!=null) {
				return true;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
