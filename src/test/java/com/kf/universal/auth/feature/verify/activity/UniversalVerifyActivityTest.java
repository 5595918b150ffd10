/*
 * Exercises UniversalVerifyActivity against a local BackendStandIn server in four situations: the
 * channel list, cancelling with back, the signed-out error view, and a round trip through Alipay
 * that returns through the app's external entry activity. Pages are opened with a VerifyParam
 * under "universal_pay_params" and recorded so tearDown can destroy them. Results are read from
 * the activity's result intent through its shadow.
 */
package com.kf.universal.auth.feature.verify.activity;

import static com.kf.universal.PayTestSupport.texts;
import static com.kf.universal.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.kf.universal.open.param.VerifyParam;
import com.peltelin.driver.ExternalIntentActivity;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;
import standin.routes.PayRoutes;

@RunWith(RobolectricTestRunner.class)
public class UniversalVerifyActivityTest {
    private BackendStandIn server;
    /**
     * Every page opened in the test, so tearDown can take each one through pause, stop and
     * destroy.
     */
    private final List<ActivityController<UniversalVerifyActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        // a page left open would keep hearing the app entry's broadcast
        for (ActivityController<UniversalVerifyActivity> page : opened) {
            page.pause().stop().destroy();
        }
        server.stop();
    }

    private ActivityController<UniversalVerifyActivity> open(VerifyParam param) {
        Intent intent = new Intent().putExtra("universal_pay_params", param);
        // The component is named explicitly with the app's package, so the intent matches the
        // activity as the app would start it.
        intent.setClassName("com.peltelin.driver", UniversalVerifyActivity.class.getName());
        ActivityController<UniversalVerifyActivity> page = Robolectric.buildActivity(UniversalVerifyActivity.class, intent).setup();
        opened.add(page);
        return page;
    }

    @Test
    public void listsTheServersChannelsAndBackReportsCancelOfTheCheckedOne() throws Exception {
        VerifyParam param = new VerifyParam();
        param.token = "t1";
        param.productLine = 260;
        UniversalVerifyActivity page = open(param).get();
        UniversalPayThirdView channels = page.findViewById(R.id.universal_verify_method);
        waitFor(() -> channels.getAdapter().getItemCount() == 2, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_main).getVisibility());
        // The server's default channel (WeChat, 127) starts checked; tapping Alipay checks it.
        assertEquals(127, channels.getSelectId());
        // The list is measured and laid out at 400 by 800 so its item views exist for getViewAt.
        channels.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        channels.layout(0, 0, 400, 800);
        channels.getViewAt(1).findViewById(R.id.universal_pay_third_container).performClick();
        assertEquals(128, channels.getSelectId());

        // Back reports RESULT_OK with code 2, error code -2, and the channel that was checked when
        // leaving, 128 rather than the default 127.
        page.onBackPressed();
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(2, result.getIntExtra("code", 0));
        assertEquals(-2, result.getIntExtra("key_error_code", 0));
        assertEquals(128, result.getIntExtra("key_channel_id", 0));
    }

    /** Taps verify with Alipay checked; Alipay is opened with the bind link, whose return comes back to the app's entry. */
    private Uri verifyWithAlipay(UniversalVerifyActivity page) throws Exception {
        UniversalPayThirdView channels = page.findViewById(R.id.universal_verify_method);
        // Waits for both channels and the main layout before tapping.
        waitFor(() -> channels.getAdapter().getItemCount() == 2 && page.findViewById(R.id.layout_main).getVisibility() == View.VISIBLE, 100);
        channels.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        channels.layout(0, 0, 400, 800);
        channels.getViewAt(1).findViewById(R.id.universal_pay_third_container).performClick();
        // a tap within half a second of the last one is dropped: the user taps until the page takes it
        View loading = page.findViewById(R.id.universal_verify_loading);
        // performClick returns true when a listener took the tap. Repeating it 600 ms of looper
        // time apart clears the half-second drop window until the loading view shows.
        waitFor(() -> page.findViewById(R.id.btn_verify).performClick() && loading.getVisibility() == View.VISIBLE, 600);
        // Alipay is started from the application context, so its intent is read from the
        // application shadow rather than the page's.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 100);
        Uri bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
        assertEquals("alipays", bind.getScheme());
        // The bind link carries the page's token, "t2", as user, and its return_url is the way
        // back into the app.
        assertEquals("t2", bind.getQueryParameter("user"));
        return Uri.parse(bind.getQueryParameter("return_url"));
    }

    private static void alipayReturns(Uri returnUrl, String authCode) {
        // Appends the auth code to the return URL, then resolves which activity in the app's
        // manifest handles that link.
        Intent back = new Intent(Intent.ACTION_VIEW, returnUrl.buildUpon().appendQueryParameter("authCode", authCode).build());
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0);
        back.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
        // Running the entry activity once and destroying it is enough: it passes the return on to
        // the verify page that is still open.
        Robolectric.buildActivity(ExternalIntentActivity.class, back).setup().destroy();
    }

    @Test
    public void alipaysReturnThroughTheAppsEntryVerifiesOnlyAnAccountBoundToTheUser() throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registers the Alipay package as installed so the page takes the app path for channel
        // 128.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        VerifyParam param = new VerifyParam();
        param.token = "t2";
        param.productLine = 260;
        UniversalVerifyActivity page = open(param).get();

        // The account is not yet bound, so the first return fails. The server still received the
        // auth code, and the page shows the failure text with error code -3.
        alipayReturns(verifyWithAlipay(page), "ac-1");
        View error = page.findViewById(R.id.layout_network_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE, 100);
        assertEquals("ac-1", server.received("/channel/identity/verify").get(0).param("auth_code"));
        assertTrue(texts(error, new ArrayList<>()).contains(page.getString(R.string.auth_verify_failed)));
        assertEquals(-3, shadowOf(page).getResultIntent().getIntExtra("key_error_code", 0));

        // bound to the user now: the page loads again with Alipay checked, and verifying it succeeds
        PayRoutes.setIdentityBound(server, 128, true);
        // Retry reloads the channels, and channel 128 comes back checked.
        error.findViewById(R.id.universal_fail_button).performClick();
        UniversalPayThirdView channels = page.findViewById(R.id.universal_verify_method);
        waitFor(() -> page.findViewById(R.id.layout_main).getVisibility() == View.VISIBLE && channels.getSelectId() == 128, 100);
        alipayReturns(verifyWithAlipay(page), "ac-2");
        // Code 1 marks success, with the returned auth code and the channel in the result.
        waitFor(() -> shadowOf(page).getResultIntent().getIntExtra("code", 0) == 1, 100);
        assertEquals("ac-2", shadowOf(page).getResultIntent().getStringExtra("key_auth_code"));
        assertEquals(128, shadowOf(page).getResultIntent().getIntExtra("key_channel_id", 0));
        // One bind request per verify tap.
        assertEquals(2, server.received("/channel/bind").size());
    }

    @Test
    public void aSignedOutUserSeesTheServersErrorInsteadOfChannels() throws Exception {
        // A VerifyParam with no token, so the server answers with an error and the channel layout
        // stays GONE.
        UniversalVerifyActivity page = open(new VerifyParam()).get();
        View error = page.findViewById(R.id.layout_network_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE, 100);
        assertEquals(View.GONE, page.findViewById(R.id.layout_main).getVisibility());
    }
}
