package cn.com.zenteto.umeng;

import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;

import cn.com.zenteto.GameTestBase;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.mockito.MockedStatic;

public class UMengWrapperTest extends GameTestBase {
    @Test
    public void pageEndMatchesThePageNameByValue() {
        try (MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS)) {
            UMengWrapper.beginLogPageView(new String("Shop"));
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
            UMengWrapper.onProfileSignIn("WB", "user_login_id");
            agent.verify(() -> MobclickAgent.onProfileSignIn("WB", "user_login_id"));
        }
    }
}
