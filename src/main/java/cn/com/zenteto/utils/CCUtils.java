/*
 * Runs JavaScript in the Cocos2d-x engine from Java. evalString formats the script and queues it
 * on the GL thread, then logs the bridge's return code. pause and resume send the engine's game
 * pause and resume calls.
 */
package cn.com.zenteto.utils;

import android.util.Log;

import java.util.Formatter;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CCUtils {
	static boolean Valid() {
		return true;
	}
	/**
	 * The format uses java.util.Formatter syntax, so a literal "%" must be written "%%".
	 * Formatting runs inside the queued Runnable, so a bad format throws on the GL thread, outside
	 * this try.
	 */
	public static void evalString(final String format, final Object ...args) {
		try {
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			    @Override
			    public void run() {
			        final int ret = Cocos2dxJavascriptJavaBridge.evalString(new Formatter().format(format, args).toString());
			        Log.d("CCUtils", "evalString ret=" + ret);
		    	}
			});
		} catch (Exception e){
			e.printStackTrace();
	    }
	}
	public static void pause() {
		evalString("cc.game.pause()");
	}
	public static void resume() {
		evalString("cc.game.resume()");
	}
}
