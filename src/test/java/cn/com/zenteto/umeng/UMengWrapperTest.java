/*
 * Checks the UMeng wrapper by opening Mockito static mocks over UMConfigure and MobclickAgent with
 * CALLS_REAL_METHODS, so the real SDK still runs while each static call is recorded for verify.
 * Each static mock is closed by try-with-resources, because a static mock left open on the thread
 * would block the next one for the same class. The tests cover initialisation with the manifest
 * keys, plain and attributed events, game analytics calls that become named events, page tracking
 * and sign-in.
 */
package cn.com.zenteto.umeng;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;

import cn.com.zenteto.GameTestBase;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import org.junit.Test;
import org.mockito.MockedStatic;

public class UMengWrapperTest extends GameTestBase {
    @Test
    public void analyticsCallsReachUmengWithTheCallersValues() {
        try (MockedStatic<UMConfigure> configure = mockStatic(UMConfigure.class, CALLS_REAL_METHODS);
                MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS)) {
            UMengWrapper.initSdk();
            // init gets the activity, the app key, the channel name leyuan, the phone device type
            // and the push secret.
            configure.verify(() -> UMConfigure.init(activity, "umeng-app-key", "leyuan", UMConfigure.DEVICE_TYPE_PHONE,
                    "umeng-push-secret"));
            UMengWrapper.onEvent("level_up", "5");
            UMengWrapper.event("open_shop");
            UMengWrapper.event("buy", "sword");
            // The attribute JSON is parsed into a map whose number stays an Integer, which is why
            // the verify below compares against Map.of("gold", 100).
            assertTrue(UMengWrapper.onEventObject("pay", "{\"gold\":100}"));
            UMengWrapper.onProfileSignIn("user_1");
            agent.verify(() -> MobclickAgent.onEvent(activity, "level_up", "5"));
            agent.verify(() -> MobclickAgent.onEvent(activity, "open_shop"));
            agent.verify(() -> MobclickAgent.onEvent(activity, "buy", "sword"));
            agent.verify(() -> MobclickAgent.onEventObject(activity, "pay", Map.of("gold", 100)));
            agent.verify(() -> MobclickAgent.onProfileSignIn("user_1"));
        }
    }

    @Test
    public void gameAnalyticsReachUmengAsEventsNamedAfterTheCall() {
        // initSdk runs before the static mock opens, so the verifies below see only the analytics
        // calls.
        UMengWrapper.initSdk();
        try (MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS)) {
            UMengWrapper.startLevel("1-1");
            UMengWrapper.finishLevel("1-1");
            UMengWrapper.failLevel("1-2");
            // Each call below becomes onEventObject named after the method, with its arguments
            // keyed by role. For example, pay(6f, 1, 60f) gives the map money 6, source 1, coin
            // 60.
            UMengWrapper.pay(6f, 1, 60f);
            UMengWrapper.pay(6f, 1, "sword", 1, 6f);
            UMengWrapper.buy("potion", 2, 5f);
            UMengWrapper.use("potion", 1, 5f);
            UMengWrapper.bonus(10f, 2);
            UMengWrapper.bonus("gem", 1, 3f, 2);
            UMengWrapper.exchange("order-1", 6f, "CNY", 60f, 3);
            UMengWrapper.setPlayerLevel(12);
            UMengWrapper.setTraceSleepTime(true);
            verifyEvent(agent, "startLevel", Map.of("level", "1-1"));
            verifyEvent(agent, "finishLevel", Map.of("level", "1-1"));
            verifyEvent(agent, "failLevel", Map.of("level", "1-2"));
            // Map equality compares boxed types, so floats must reach UMeng as Float and ints as
            // Integer for these verifies to match.
            verifyEvent(agent, "pay", Map.of("money", 6f, "coin", 60f, "source", 1));
            verifyEvent(agent, "pay", Map.of("money", 6f, "item", "sword", "amount", 1, "price", 6f, "source", 1));
            verifyEvent(agent, "buy", Map.of("item", "potion", "amount", 2, "price", 5f));
            verifyEvent(agent, "use", Map.of("item", "potion", "amount", 1, "price", 5f));
            verifyEvent(agent, "bonus", Map.of("coin", 10f, "trigger", 2));
            verifyEvent(agent, "bonus", Map.of("item", "gem", "amount", 1, "price", 3f, "trigger", 2));
            // exchange's arguments map to orderId, currencyAmount, currencyType, virtualAmount and
            // channel, in call order.
            verifyEvent(agent, "exchange", Map.of("currencyAmount", 6f, "currencyType", "CNY", "virtualAmount", 60f,
                    "channel", 3, "orderId", "order-1"));
            verifyEvent(agent, "setPlayerLevel", Map.of("level", 12));
            verifyEvent(agent, "setTraceSleepTime", Map.of("enable", true));
        }
    }

    @Test
    public void anEventObjectWithoutAttributesOrWithBadJsonIsSentPlain() {
        try (MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS)) {
            // An empty object and invalid JSON both still return true and fall back to the plain
            // onEvent with the name only, so onEventObject is never called.
            assertTrue(UMengWrapper.onEventObject("open", "{}"));
            assertTrue(UMengWrapper.onEventObject("open", "{bad json"));
            agent.verify(() -> MobclickAgent.onEvent(activity, "open"), times(2));
            agent.verify(() -> MobclickAgent.onEventObject(any(), anyString(), anyMap()), never());
        }
    }

    @Test
    public void pageEndMatchesThePageNameByValue() {
        try (MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS)) {
            // new String gives an instance distinct from the literals, so the end below can match
            // only if page names are compared by value.
            UMengWrapper.beginLogPageView(new String("Shop"));
            // Ending a page that is not the open one is dropped.
            UMengWrapper.endLogPageView("Bag");
            agent.verify(() -> MobclickAgent.onPageEnd("Bag"), never());
            UMengWrapper.endLogPageView(new String("Shop"));
            agent.verify(() -> MobclickAgent.onPageStart("Shop"));
            agent.verify(() -> MobclickAgent.onPageEnd("Shop"));
        }
    }

    @Test
    public void signInRecordsTheAccountUnderTheProvider() {
        try (MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS)) {
            // The provider and the account id pass through unchanged.
            UMengWrapper.onProfileSignIn("WB", "user_login_id");
            agent.verify(() -> MobclickAgent.onProfileSignIn("WB", "user_login_id"));
        }
    }

    private void verifyEvent(MockedStatic<MobclickAgent> agent, String name, Map<String, Object> values) {
        // Matches only an onEventObject call with the activity, exactly this name and a map equal
        // to values.
        agent.verify(() -> MobclickAgent.onEventObject(activity, name, values));
    }
}
