/*
 * Stand-in for the Cocos2d-x engine's script bridge: no script engine runs here, so each script the
 * Java side hands over is logged, and a run shows what the game script would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /**
     * Always 0 here; the engine's version is native and runs the script.
     */
    public static int evalString(String value) {
        Log.d(TAG, value);
        return 0;
    }
}
