package com.kf.universal.auth.feature.verify.activity;

import static com.kf.universal.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class UniversalVerifyActivityTest {
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ActivityController<UniversalVerifyActivity> open(VerifyParam param) {
        Intent intent = new Intent().putExtra("universal_pay_params", param);
        intent.setClassName("com.peltelin.driver", UniversalVerifyActivity.class.getName());
        return Robolectric.buildActivity(UniversalVerifyActivity.class, intent).setup();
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
        channels.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        channels.layout(0, 0, 400, 800);
        channels.getViewAt(1).findViewById(R.id.universal_pay_third_container).performClick();
        assertEquals(128, channels.getSelectId());

        page.onBackPressed();
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(2, result.getIntExtra("code", 0));
        assertEquals(-2, result.getIntExtra("key_error_code", 0));
        assertEquals(128, result.getIntExtra("key_channel_id", 0));
    }

    @Test
    public void aSignedOutUserSeesTheServersErrorInsteadOfChannels() throws Exception {
        UniversalVerifyActivity page = open(new VerifyParam()).get();
        View error = page.findViewById(R.id.layout_network_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE, 100);
        assertEquals(View.GONE, page.findViewById(R.id.layout_main).getVisibility());
    }
}
