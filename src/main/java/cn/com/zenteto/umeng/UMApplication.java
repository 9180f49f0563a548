/*
 * Runs as the Android Application and prepares Umeng analytics at process start. After the
 * parent's onCreate, it turns Umeng logging on or off with the debug flag. It then pre-initialises
 * Umeng with the app key and channel read from manifest metadata. In debug builds it also logs the
 * device id and MAC from getTestDeviceInfo. The full Umeng init is left to UMengWrapper.initSdk.
 */
package cn.com.zenteto.umeng;

import android.content.Context;
import android.util.Log;

import cn.com.zenteto.Config;
import cn.com.zenteto.talkingdata.TDApplication;
import cn.com.zenteto.utils.Utils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

public class UMApplication extends TDApplication {
	private static String TAG = UMApplication.class.getName();
	/**
	 * Returns a two-slot array: [0] is the device id and [1] is the MAC. A slot stays null when
	 * context is null or a lookup throws, so the debug log prints "null" rather than failing.
	 */
	public static String[] getTestDeviceInfo(Context context){
	       String[] deviceInfo = new String[2];
	       if(context != null){
	           try{
	               deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
	               deviceInfo[1] = DeviceConfig.getMac(context);
	           } catch(Exception e){
	               e.printStackTrace();
	           }
	       }
	       return deviceInfo;
	   }
	
	@Override
	public void onCreate() {
		super.onCreate();
		UMConfigure.setLogEnabled(Config.IsDebug());
		// Only preInit happens here; UMengWrapper.initSdk later calls UMConfigure.init with the
		// same two metadata keys.
		UMConfigure.preInit(this.getApplicationContext(), Utils.getAppMetaData(this.getApplicationContext(), "UMENG_APPKEY", ""), Utils.getAppMetaData(this.getApplicationContext(), "UMENG_CHANNEL", ""));
		if (Config.IsDebug()) {
			final String[] testDeviceInfo = UMApplication.getTestDeviceInfo(this.getApplicationContext());  
			android.util.Log.d(TAG, "DeviceId:" + testDeviceInfo[0] + "Mac:" + testDeviceInfo[1]);
		}
	}
}
