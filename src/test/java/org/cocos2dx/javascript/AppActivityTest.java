package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import cn.com.zenteto.zenteto.ZenteToWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startsFromTheManifestAndAnswersTheScript() {
        Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
        assertEquals("1.0.0", ZenteToWrapper.getVersionName());
    }
}
