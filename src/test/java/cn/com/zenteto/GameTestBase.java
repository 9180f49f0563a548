package cn.com.zenteto;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program as the game does: the manifest's application, then AppActivity through
 * create, start and resume.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startGame() {
        // setup runs create, start, resume and visible, so every SDK is initialised before each
        // test body.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /** The messages logged under tag, oldest first. */
    protected static List<String> logs(String tag) {
        // The list includes anything logged during startGame, because nothing here clears the log.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The scripts handed to the engine's bridge, oldest first. */
    protected static List<String> scripts() {
        // Only messages logged under the bridge's tag count as sent scripts.
        return logs("Cocos2dxJavascriptJavaBridge");
    }
}
