/*
 * Tests the WeChat wrapper's two share routes. Through the open SDK, WxReg builds and registers an
 * IWXAPI, the later login, pay and share calls send requests through it, and IsWX reports whether
 * WeChat is installed. With a mocked API, the five requests are captured in call order. The Ex
 * variants instead start WeChat's share screen directly with send intents, once a com.tencent.mm
 * package is installed.
 */
package cn.com.zenteto.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.zenteto.GameTestBase;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.annotation.GraphicsMode;

public class WechatWrapperTest extends GameTestBase {
    @Test
    public void afterRegisteringEachRequestGoesToWeChat() throws IOException {
        IWXAPI weChat = mock(IWXAPI.class);
        when(weChat.isWXAppInstalled()).thenReturn(true);
        // The factory is mocked only around WxReg, and only for the activity, this app id and
        // true. The wrapper keeps the returned API, so later calls still reach the mock after the
        // static mock closes.
        try (MockedStatic<WXAPIFactory> factory = mockStatic(WXAPIFactory.class)) {
            factory.when(() -> WXAPIFactory.createWXAPI(activity, "wx_app", true)).thenReturn(weChat);
            WechatWrapper.WxReg("wx_app");
        }
        verify(weChat).registerApp("wx_app");
        assertSame(weChat, WechatWrapper.getApi());
        assertTrue(WechatWrapper.IsWX());

        WechatWrapper.WxLogin();
        // The pay request takes its appId from the id registered above, not from these arguments.
        WechatWrapper.WxPay("partner", "prepay", "nonce", "1700000000", "sign");
        // true picks the timeline scene and false the chat session, as the scene checks below
        // show.
        WechatWrapper.WxShare("https://example.com/", "Title", "Desc", "", true);
        WechatWrapper.WxShareText("hello", false);
        WechatWrapper.WxShareImg(image().getPath(), "Picture", false);
        ArgumentCaptor<BaseReq> sent = ArgumentCaptor.forClass(BaseReq.class);
        // Each of the five calls sends exactly one request, so the captured list follows call
        // order.
        verify(weChat, times(5)).sendReq(sent.capture());
        List<BaseReq> requests = sent.getAllValues();
        assertEquals("snsapi_userinfo", ((SendAuth.Req) requests.get(0)).scope);
        PayReq pay = (PayReq) requests.get(1);
        assertEquals("wx_app", pay.appId);
        assertEquals("prepay", pay.prepayId);
        SendMessageToWX.Req link = (SendMessageToWX.Req) requests.get(2);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, link.scene);
        assertEquals("https://example.com/", ((WXWebpageObject) link.message.mediaObject).webpageUrl);
        SendMessageToWX.Req text = (SendMessageToWX.Req) requests.get(3);
        assertEquals(SendMessageToWX.Req.WXSceneSession, text.scene);
        assertEquals("hello", ((WXTextObject) text.message.mediaObject).text);
        SendMessageToWX.Req picture = (SendMessageToWX.Req) requests.get(4);
        assertEquals("Picture", picture.message.title);
        // The picture share carries a thumbnail built from the PNG on disk.
        assertNotNull(picture.message.thumbData);
    }

    @Test
    public void withoutWeChatNothingIsSent() {
        // Without a mocked factory the real API is registered, and no WeChat is installed here, so
        // IsWX is false.
        WechatWrapper.WxReg("wx_app");
        assertFalse(WechatWrapper.IsWX());
        WechatWrapper.WxLogin();
        WechatWrapper.WxShareText("hello", false);
        WechatWrapper.WxShareTextEx("hello", false);
        // Neither the SDK route nor the direct route starts an activity when WeChat is missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void directShareStartsWeChatsShareScreen() throws IOException {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm is what lets the direct share routes find
        // WeChat.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        ComponentName shareScreen = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");

        WechatWrapper.WxShareTextEx("hello", false);
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(shareScreen, text.getComponent());
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("hello", text.getStringExtra(Intent.EXTRA_TEXT));

        // The gallery that the picture is copied into: the next image row takes id 1.
        Uri row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(1);
        // Gives the copied picture's bytes a stream to land in for that row.
        shadowOf(activity.getContentResolver()).registerOutputStream(row, new ByteArrayOutputStream());
        WechatWrapper.WxShareImgEx(image().getPath(), "Picture", false);
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(shareScreen, picture.getComponent());
        assertEquals("image/*", picture.getType());
        // The caption travels in the Kdescription extra, and the picture travels as the gallery
        // row's uri.
        assertEquals("Picture", picture.getStringExtra("Kdescription"));
        assertEquals(row, picture.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Writes a 256x144 PNG into the cache directory for the image shares to read.
     */
    private File image() throws IOException {
        File file = new File(activity.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(256, 144, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
