/*
 * Runs the whole eID scene through SceneTestSupport. startScene turns NFC on or off, starts
 * "God2020Component" with a register-scene bundle, and returns the first EidActivity page. The
 * tests follow the gateway calls the server records (session apply, guide and record). They check
 * that the guide page leads to the read page, and that an NFC tag dispatched in reader mode ends
 * the scene with the read's request id. They also check the backup card offered in a dialog when
 * NFC is off, and that a blank token ends the scene with code 110 before any guide call. tearDown
 * releases VeltefenManager and clears ReaderSdk.readResult, both static.
 */
package com.didichuxing.security.ocr.eid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.didi.greatwall.frame.componentflow.SceneTestSupport;
import com.didi.safety.god2020.detection.ScanActivity;
import com.didi.sdk.tools.utils.MainLooperWait;
import com.didichuxing.security.eid.sdk.VeltefenManager;
import com.didichuxing.security.ocr.R;
import com.veltefen.idocr.sdk.ReaderSdk;
import com.veltefen.idocr.sdk.bean.VeltefenResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.Arrays;

/** An eID card named in a God2020 scene: the OneSDK start reads it through the eID pages and the risk gateway. */
@RunWith(RobolectricTestRunner.class)
public class EidSessionTest {
    @Rule
    public final SceneTestSupport run = new SceneTestSupport();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // NFC is declared present to both the package manager and the adapter, so only whether it
        // is enabled varies per test.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
    }

    @After
    public void tearDown() {
        VeltefenManager.release();
        ReaderSdk.readResult = null;
    }

    private EidActivity startScene(String token, boolean nfcOn) throws Exception {
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(nfcOn);
        Bundle params = new Bundle();
        params.putString("scene", "register");
        params.putString("token", token);
        params.putString("cardArray", "EID_S1");
        params.putInt("bizCode", 7);
        run.start("God2020Component", params);
        // A blank token leaves no page to fetch, so null is returned.
        return token.isEmpty() ? null : run.page(EidActivity.class);
    }

    @Test
    public void theGuideFromTheGatewayLeadsToTheReadWhichIsRecordedAndEndsTheSceneWithItsRequestId() throws Exception {
        EidActivity guide = startScene("tok-1", true);
        assertEquals("tok-1", run.server.received("dd_eid_apply_sessionid").get(0).param("token"));
        // The gateway's session id is kept to look up the record that is saved under
        // eid.record.<session> at the end.
        String session = run.server.received("dd_eid_guide").get(0).param("sessionId");
        assertEquals("Read the ID card of EID_S1", ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());

        guide.findViewById(R.id.tv_read_idcard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The guide page finishes and a new EidActivity opens on the detect page.
        assertTrue(guide.isFinishing());
        EidActivity read = run.page(EidActivity.class);
        assertEquals(EidSession.PAGE_DETECT, read.getIntent().getIntExtra(EidActivity.EXTRA_PAGE, 0));
        assertFalse("the session goes on", run.ended());

        // This is set before the tag arrives, as the result the reader hands back, carrying
        // request id "req-7".
        ReaderSdk.readResult = new VeltefenResult("req-7", "packet");
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(app);
        // Reader mode must be on for the dispatched tag to reach the page.
        assertTrue("reader mode is on while the page shows", shadowOf(adapter).isInReaderMode());
        shadowOf(adapter).dispatchTagDiscovered(ShadowNfcAdapter.createMockTag());

        assertEquals(0, run.code());
        assertEquals("req-7", run.data().getString("reqId"));
        assertTrue(read.isFinishing());
        // The scene has already ended when the record call happens, so the test waits until the
        // server has seen it.
        MainLooperWait.await(() -> !run.server.received("dd_eid_record").isEmpty());
        assertEquals("req-7", run.server.state.driver.get("eid.record." + session));
    }

    @Test
    public void withNfcOffTheGuideOffersTheBackupCardWhichTheLicenceScanTakes() throws Exception {
        // Server state lists backup cards for EID_S1, and the first one, DRIVING_LICENCE, is
        // expected to be passed on to the scan.
        run.server.state.driver.put("eid.backup.EID_S1", Arrays.asList("DRIVING_LICENCE", "ID_CARD_PHOTO"));
        run.server.state.driver.put("eid.retryLimit", 0);
        EidActivity guide = startScene("tok-2", false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The neutral button takes the backup path: it closes the guide and opens ScanActivity.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(guide.isFinishing());
        ScanActivity scan = run.page(ScanActivity.class);
        assertEquals("DRIVING_LICENCE", scan.getIntent().getStringExtra("cardArray"));
        assertFalse("the scan goes on", run.ended());
    }

    @Test
    public void aBlankTokenGetsNoSessionAndTheSceneEndsAsFailedToInit() throws Exception {
        startScene("", true);
        assertEquals(110, run.code());
        assertEquals("init失败", run.data().getString("msg"));
        // No session was made, so the guide request is never sent.
        assertTrue(run.server.received("dd_eid_guide").isEmpty());
    }
}
