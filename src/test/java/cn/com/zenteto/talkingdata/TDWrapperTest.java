/*
 * Checks that the TalkingData wrapper's start, page and event calls reach the agent, read back
 * from the agent's log lines, each of which carries the app id prefix.
 */
package cn.com.zenteto.talkingdata;

import static org.junit.Assert.assertEquals;

import cn.com.zenteto.GameTestBase;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class TDWrapperTest extends GameTestBase {
    @Before
    public void clearStartLogs() {
        // Starting the game in GameTestBase can already log under this tag, and clearing here
        // leaves only the lines each test causes.
        ShadowLog.clear();
    }

    @Test
    public void startPagesAndEventsReachTheAgent() {
        TDWrapper.initSdk();
        TDWrapper.onPageStar("Shop");
        TDWrapper.onPageEnd("Shop");
        // The JSON payload arrives as a map, so {"gold":5} logs as {gold=5}.
        TDWrapper.onEvent("buy", "click", "{\"gold\":5}");
        assertEquals(Arrays.asList("[td-app-id] start", "[td-app-id] reportUncaughtExceptions true",
                "[td-app-id] pageBegin Shop", "[td-app-id] pageEnd Shop", "[td-app-id] event buy {gold=5}"),
                logs("TalkingDataSDK"));
    }

    @Test
    public void aNewPageEndsTheOpenOneAndAnEndForAnotherPageIsIgnored() {
        TDWrapper.onPageStar("A");
        // Starting B while A is open ends A first. The later end for A no longer matches the open
        // page, so it logs nothing.
        TDWrapper.onPageStar("B");
        TDWrapper.onPageEnd("A");
        TDWrapper.onPageEnd("B");
        assertEquals(Arrays.asList("[td-app-id] pageBegin A", "[td-app-id] pageEnd A", "[td-app-id] pageBegin B",
                "[td-app-id] pageEnd B"), logs("TalkingDataSDK"));
    }

    @Test
    public void anEmptyOrMalformedPayloadSendsNoEvent() {
        // Empty, null and unparsable payloads each drop the event instead of sending it without
        // values.
        TDWrapper.onEvent("buy", "click", "");
        TDWrapper.onEvent("buy", "click", null);
        TDWrapper.onEvent("buy", "click", "{gold");
        assertEquals(Collections.emptyList(), logs("TalkingDataSDK"));
    }
}
