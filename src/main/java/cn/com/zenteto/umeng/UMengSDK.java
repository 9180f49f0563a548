/*
 * SDK plug-in that registers itself with UMengWrapper so the static wrapper can reach its context.
 * It also starts TalkingData with the id and channel from metadata and tells the push agent the
 * app started. Pause and resume feed Umeng session tracking.
 */
package cn.com.zenteto.umeng;

import android.content.Context;

import cn.com.zenteto.Config;
import cn.com.zenteto.SDKBase;
import cn.com.zenteto.utils.Utils;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class UMengSDK extends SDKBase {

	@Override
	public void init(Context context) {
		super.init(context);
		// Must run before initSdk or any event method of UMengWrapper, which read mSdk's context.
		UMengWrapper.init(this);
		if(!Config.IsDebug()) TalkingDataSDK.setVerboseLogDisable();
		TalkingDataSDK.initSDK(context, Utils.getAppMetaData(context, "TD_APP_ID", ""), Utils.getAppMetaData(context, "TD_CHANNEL_ID", ""), "");
		PushAgent.getInstance(context).onAppStart();
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPause(this.getContext());
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this.getContext());
	}
	
}
