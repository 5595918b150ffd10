package com.didi.onekeyshare.ninetysixqfuyp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.didi.onekeyshare.callback.ShareCallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.share.ShareErrorCode;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    private final List<String> events = new ArrayList<>();

    private final ShareCallback.ResultCallback callback = new ShareCallback.ResultCallback() {
        @Override public void onResult(SharePlatform platform, int errorCode) { events.add("result " + platform + " " + errorCode); }
        @Override public void onStart(SharePlatform platform) { events.add("start " + platform); }
        @Override public void onComplete(SharePlatform platform) { events.add("complete " + platform); }
        @Override public void onError(SharePlatform platform) { events.add("error " + platform); }
        @Override public void onCancel(SharePlatform platform) { events.add("cancel " + platform); }
    };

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
    private static void installWeChat() {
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

        new WeChatShare().share(activity, link(), callback);

        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Invite", req.message.title);
        assertEquals("Drive with us", req.message.description);
        assertEquals("https://share.example/invite?code=42", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertNotNull(req.message.thumbData);
        assertEquals(new ArrayList<String>(), events);
    }

    @Test
    public void withoutWeChatNothingIsSentAndTheCallerHearsNotInstalled() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        new WeChatShare().share(activity, link(), callback);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(activity.getString(cn.sharesdk.onekeyshare.R.string.tip_weixin_not_install), ShadowToast.getTextOfLatestToast());
        List<String> expected = new ArrayList<>();
        expected.add("start WXCHAT_PLATFORM");
        expected.add("result WXCHAT_PLATFORM " + ShareErrorCode.NOT_INSTALLED);
        assertEquals(expected, events);
    }
}
