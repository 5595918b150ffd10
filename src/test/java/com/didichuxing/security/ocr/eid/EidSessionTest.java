package com.didichuxing.security.ocr.eid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.business.base.MainViewEvent;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didichuxing.security.eid.sdk.VeltefenManager;
import com.didichuxing.security.ocr.R;
import com.veltefen.idocr.sdk.ReaderSdk;
import com.veltefen.idocr.sdk.VeltefenSdk;
import com.veltefen.idocr.sdk.bean.VeltefenResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import standin.BackendStandIn;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EidSessionTest {
    private final AtomicReference<CollectResult> result = new AtomicReference<>();
    private Application app;
    private ActivityController<EidActivity> page;
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        MainViewEvent event = new MainViewEvent();
        event.card = new GuideResponseResult.Card();
        event.card.cardName = "EID_S1";
        event.card.cardImgDesc = "Read your second-generation ID card";
        event.card.backupCard = Collections.singletonList("ID_CARD_PHOTO");
        event.card.viewColor = new GuideResponseResult.ViewColor();
        event.retryLimit = 1;
        event.pageType = EidSession.PAGE_DETECT;
        EidSession.start(app, event, result::set);
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        VeltefenManager.release();
        VeltefenSdk.initResult = 0;
        ReaderSdk.readResult = null;
        ReaderSdk.readError = 0;
        OneSdkManager.setListener(null);
        OneSdkManager.setPendingCallback(null);
        server.stop();
    }

    @Test
    public void readingOnTheGuideStartsTheReaderAndOpensTheReadPage() {
        setNfcEnabled(true);
        page = Robolectric.buildActivity(EidActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        EidActivity guide = page.get();
        assertEquals("Read your second-generation ID card", ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());

        guide.findViewById(R.id.tv_read_idcard).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(guide.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EidActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EidSession.PAGE_DETECT, next.getIntExtra(EidActivity.EXTRA_PAGE, 0));
        assertNull("the session goes on", result.get());
    }

    @Test
    public void aCardHeldToThePhoneIsReadAndEndsTheSessionWithItsRequestId() throws Exception {
        setNfcEnabled(true);
        ReaderSdk.readResult = new VeltefenResult("req-7", "packet");
        page = Robolectric.buildActivity(EidActivity.class, detectIntent()).setup();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(app);
        assertTrue("reader mode is on while the page shows", shadowOf(adapter).isInReaderMode());

        shadowOf(adapter).dispatchTagDiscovered(ShadowNfcAdapter.createMockTag());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.get().isFinishing());
        assertNotNull(result.get());
        assertEquals(ResultCode.SUCCESS.code, result.get().code);
        assertEquals("req-7", result.get().result.getString("reqId"));
        for (int i = 0; i < 100 && server.received("common/dd_sdk_log").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue("the page's events reach the log server",
                server.received("common/dd_sdk_log").get(0).body.contains("onesdk_detect_start"));
    }

    @Test
    public void withNfcOffTheReadPageAsksForItAndItsButtonOpensTheNfcSettings() {
        setNfcEnabled(false);
        page = Robolectric.buildActivity(EidActivity.class, detectIntent()).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_try_capture));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull("the session goes on", result.get());
    }

    private Intent detectIntent() {
        shadowOf(app).getNextStartedActivity();
        return new Intent(app, EidActivity.class).putExtra(EidActivity.EXTRA_PAGE, EidSession.PAGE_DETECT);
    }

    private void setNfcEnabled(boolean enabled) {
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(enabled);
    }
}
