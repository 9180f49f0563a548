/*
 * Application subclass whose onCreate only runs the framework's default setup.
 */
package cn.com.zenteto.talkingdata;

import android.app.Application;

public class TDApplication extends Application
{
    private static String TAG = TDApplication.class.getName();

    @Override
    public void onCreate()
    {
        super.onCreate();
    }
}
