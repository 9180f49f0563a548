package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import cn.com.zenteto.SDKBase;
import cn.com.zenteto.leyuan.LeyuanSDK;
import cn.com.zenteto.talkingdata.TDSdk;
import cn.com.zenteto.umeng.UMengSDK;
import cn.com.zenteto.wechat.WechatSDK;
import cn.com.zenteto.zenteto.ZenteToSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: it creates the SDK classes and initialises each with itself, since
 * the wrappers cast the context to Activity and Cocos2dxActivity.
 */
public class AppActivity extends Cocos2dxActivity {
    private ZenteToSDK mZenteToSDK;
    private SDKBase[] mSdks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in its own field besides the array, because activity results and back presses go
        // only to this SDK.
        mZenteToSDK = new ZenteToSDK();
        // The array order is the order of the init, onResume and onPause calls.
        mSdks = new SDKBase[] { mZenteToSDK, new UMengSDK(), new TDSdk(), new WechatSDK(), new LeyuanSDK() };
        for (SDKBase sdk : mSdks) {
            // Each SDK gets this activity, not the application context.
            sdk.init(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mSdks is set in onCreate, which always runs before onResume.
        for (SDKBase sdk : mSdks) {
            sdk.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (SDKBase sdk : mSdks) {
            sdk.onPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the engine has seen the result. Only ZenteToSDK receives results.
        mZenteToSDK.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The script decides what back does, so the activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        mZenteToSDK.onBackPressed();
    }
}
