package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.com.zenteto.GameTestBase;
import cn.com.zenteto.leyuan.LeyuanApplication;
import cn.com.zenteto.utils.CCUtils;
import cn.com.zenteto.zenteto.ZenteToWrapper;

import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.mockito.MockedStatic;
import org.robolectric.RuntimeEnvironment;

public class AppActivityTest extends GameTestBase {
    @Test
    public void startsFromTheManifestAndEverySdkAnswers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LeyuanApplication);
        assertEquals(Collections.singletonList("onInitSuccess"), logs(LeyuanApplication.class.getName()));
        assertTrue(logs("TalkingDataSDK").contains("[td-app-id] init channel=leyuan custom="));
        assertEquals("1.0.0", ZenteToWrapper.getVersionName());
    }

    @Test
    public void pauseAndResumeReachUmengAndTheBatteryReceiver() {
        // CALLS_REAL_METHODS keeps MobclickAgent's real behaviour while still recording calls, and
        // only for the try block.
        try (MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS)) {
            controller.pause();
            agent.verify(() -> MobclickAgent.onPause(activity));
            sendBattery(30);
            // The level stays 0 while paused, so no battery update is taken between pause and
            // resume.
            assertEquals(0, ZenteToWrapper.GetBatteryLevel());

            controller.resume();
            agent.verify(() -> MobclickAgent.onResume(activity));
            sendBattery(30);
            // Level 30 over scale 100 now comes through as 30.
            assertEquals(30, ZenteToWrapper.GetBatteryLevel());
        }
    }

    @Test
    public void scriptStringsAndTheBackKeyReachTheBridge() {
        CCUtils.evalString("kke.sdk.test.onValue('%s',%d)", "gold", 3);
        CCUtils.pause();
        CCUtils.resume();
        activity.onBackPressed();
        assertEquals(Arrays.asList("kke.sdk.test.onValue('gold',3)", "cc.game.pause()", "cc.game.resume()",
                "kke.sdk.ttply.onBackPressed()"), scripts());
        // The back key is handed to the script instead of closing the activity.
        assertFalse(activity.isFinishing());
    }

    private void sendBattery(int level) {
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
        // Idling the main looper delivers the queued broadcast before the level is read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
