/*
 * Checks sharing to a WeChat chat. With a WeChat package entry installed into Robolectric's
 * package manager, ShareLauncher or WeChatShare starts an activity in that package whose extras
 * decode as a SendMessageToWX.Req. A link becomes a webpage message to the chat scene, and
 * WeChat's answer, sent back through WXEntryActivity, becomes one complete callback. A
 * mini-program share loads its thumbnail from a file URI off the main thread, so that test polls
 * the looper until the intent appears. Without WeChat, nothing starts, a toast is shown, and the
 * callback hears start and then a NOT_INSTALLED result.
 */
package com.didi.onekeyshare.ninetysixqfuyp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.didi.onekeyshare.callback.ShareCallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.share.ShareErrorCode;
import com.didi.sdk.wechatbase.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    /**
     * Each callback appends its kind and platform, plus the error code for results, so order and
     * count are checked as one list.
     */
    private final List<String> events = new ArrayList<>();

    private final ShareCallback.ResultCallback callback = new ShareCallback.ResultCallback() {
        @Override public void onResult(SharePlatform platform, int errorCode) { events.add("result " + platform + " " + errorCode); }
        @Override public void onStart(SharePlatform platform) { events.add("start " + platform); }
        @Override public void onComplete(SharePlatform platform) { events.add("complete " + platform); }
        @Override public void onError(SharePlatform platform) { events.add("error " + platform); }
        @Override public void onCancel(SharePlatform platform) { events.add("cancel " + platform); }
    };

    /**
     * A link share to chat. The 40×40 bitmap is the image expected to arrive as thumbData.
     */
    private static OneKeyShareInfo link() {
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.platform = SharePlatform.WXCHAT_PLATFORM;
        info.url = "https://share.example/invite?code=42";
        info.title = "Invite";
        info.content = "Drive with us";
        info.imageData = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        return info;
    }

    /** The WeChat app on the device: its package, signed, with the OpenSDK level it serves. */
    public static void installWeChat() {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.tencent.mm";
        pkg.signatures = new Signature[]{new Signature("00")};
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = "com.tencent.mm";
        pkg.applicationInfo.metaData = new Bundle();
        pkg.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
    }

    @Test
    public void linkSharedToChatReachesWeChatAsWebpageToSession() {
        installWeChat();
        Activity activity = Robolectric.setupActivity(Activity.class);

        ShareLauncher.show(activity, link(), callback);

        // getNextStartedActivity hands out started intents in order, so this is the first activity
        // the share started.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Invite", req.message.title);
        assertEquals("Drive with us", req.message.description);
        assertEquals("https://share.example/invite?code=42", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertNotNull(req.message.thumbData);
        // The launcher path reports nothing to the callback until WeChat answers.
        assertEquals(new ArrayList<String>(), events);

        // WeChat answers "sent" through the app's entry activity.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The response carries the request's transaction.
        resp.transaction = req.transaction;
        // Creating the entry activity with the answer is enough for the callback to hear complete,
        // and nothing else.
        Robolectric.buildActivity(WXEntryActivity.class, answerFromWeChat(resp)).create();
        assertEquals(Collections.singletonList("complete WXCHAT_PLATFORM"), events);
    }

    @Test
    public void miniAppShareSendsTheMiniProgramWithItsDownloadedThumb() throws Exception {
        installWeChat();
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A 60×60 PNG written to a temp file, whose file URI becomes the image url.
        File thumb = File.createTempFile("thumb", ".png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        OneKeyShareInfo info = link();
        // With imageData cleared, the thumbnail can only come from the image url.
        info.imageData = null;
        info.type = "miniApp";
        info.imageUrl = thumb.toURI().toString();
        info.extra = new HashMap<>();
        info.extra.put(WxShareHandler.ExtraKeys.APP_ID, "gh_trip");
        info.extra.put(WxShareHandler.ExtraKeys.PATH, "pages/invite?code=42");
        // Given as the string "2" and expected back as the int 2.
        info.extra.put(WxShareHandler.ExtraKeys.MINIPROGRAM_TYPE, "2");

        new WeChatShare().share(activity, info, callback);

        Intent sent = null;
        // Up to 100 rounds of 50 ms, about five seconds, each running the main looper and checking
        // for a started intent.
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(sent);
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        WXMiniProgramObject program = (WXMiniProgramObject) req.message.mediaObject;
        // The SDK marks the id as an app's and the path as a page when it packs the request.
        assertEquals("gh_trip@app", program.userName);
        // Only the prefix and suffix are checked, because the packed path differs from the given
        // one between them.
        assertTrue(program.path.startsWith("pages/invite") && program.path.endsWith("?code=42"));
        assertEquals(2, program.miniprogramType);
        assertEquals("Invite", req.message.title);
        assertNotNull(req.message.thumbData);
    }

    /** The intent WeChat sends back to the app's WXEntryActivity, built by the SDK's own channel. */
    public static Intent answerFromWeChat(BaseResp resp) {
        Context app = RuntimeEnvironment.getApplication();
        Context weChat = new ContextWrapper(app) {
            @Override public String getPackageName() { return "com.tencent.mm"; }
        };
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(weChat, args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The extra "wx_token_key" is added to the popped intent and is not part of the bundle
        // built above.
        return intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    @Test
    public void withoutWeChatNothingIsSentAndTheCallerHearsNotInstalled() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        new WeChatShare().share(activity, link(), callback);

        // No WeChat entry is installed here, so no activity may be started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The user sees the not-installed tip as a toast.
        assertEquals(activity.getString(cn.sharesdk.onekeyshare.R.string.tip_weixin_not_install), ShadowToast.getTextOfLatestToast());
        List<String> expected = new ArrayList<>();
        expected.add("start WXCHAT_PLATFORM");
        // The callback hears start first, then a result with ShareErrorCode.NOT_INSTALLED, and
        // nothing else.
        expected.add("result WXCHAT_PLATFORM " + ShareErrorCode.NOT_INSTALLED);
        assertEquals(expected, events);
    }
}
