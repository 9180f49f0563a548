/*
 * On process start, after the parent application's own setup, reads the "app_key" entry from the
 * app's meta-data and hands it, with a callback, to a_2.a().b. The callback only logs the outcome:
 * a failure with its code and message, or success.
 */
package cn.com.zenteto.leyuan;

import android.content.Context;
import android.util.Log;

import cn.com.zenteto.umeng.UMApplication;
import cn.com.zenteto.utils.Utils;

import k.a_2;

import p.c_2;

public class LeyuanApplication extends UMApplication {
    private static final String TAG = LeyuanApplication.class.getName();

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = this.getApplicationContext();

        a_2.a().b(this, Utils.getAppMetaData(context,"app_key",""), new c_2() {
            @Override
            public void onInitFailed(int i, String s) {
                Log.d(TAG, String.format("onInitFailed: code: %1d,  msg: %2s", i, s));
            }

            @Override
            public void onInitSuccess() {
                Log.d(TAG, "onInitSuccess");
            }
        });

    }
}
