/*
 * Checks how the OCR facade routes the end of a session. A BACKUP_CARD result carrying the chosen
 * card goes to the result listener. A card list the facade does not take is answered at once
 * through the callback with null. tearDown clears every static listener, callback and param on the
 * facade and OneSdkManager, since they persist between tests.
 */
package com.didi.safety.god2020;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EidOcrFacadeTest {
    private final List<Object> reported = new ArrayList<>();

    @After
    public void tearDown() {
        EidOcrFacade.setResultListener(null);
        OneSdkManager.setListener(null);
        OneSdkManager.setPendingCallback(null);
        OneSdkManager.setParam(null);
    }

    @Test
    public void eidCardBackupGoesToListenerAndOtherEndsToThePage() throws Exception {
        EidOcrFacade.init(RuntimeEnvironment.getApplication());
        // The listener records only the first element of the reported data.
        EidOcrFacade.setResultListener(data -> reported.add(data[0]));
        JSONObject param = new JSONObject().put("cardArray", "EID_S1").put("token", "t1");

        // The session's page offers another card and the user takes the driving licence.
        JSONObject chosen = new JSONObject().put(EidOcrFacade.BACKUP_CARD_KEY, "DRIVING_LICENCE");
        // The OCR callback fires when the page starts and at once dispatches the backup choice,
        // acting for the user.
        EidOcrFacade.setOcrCallback(pageType -> OneSdkManager.dispatchResult(ResultCode.BACKUP_CARD, chosen));
        EidOcrFacade.startOcrWithCallback(param, reported::add);
        // The dispatch reaches the listener only after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DRIVING_LICENCE", reported.get(0));
        // The token from the JSON param is carried into OneSdkManager's session param.
        assertEquals("t1", OneSdkManager.getParam().token);
    }

    @Test
    public void unlistedCardIsRefusedWithoutStarting() throws Exception {
        List<String> backup = new ArrayList<>();
        EidOcrFacade.startOcrWithCallback(new JSONObject().put("cardArray", "DRIVING_LICENCE")
                .put("bizCode", 7), backup::add);
        assertEquals(1, backup.size());
        // A null on the callback marks the refusal; no param is set because the session never
        // starts.
        assertEquals(null, backup.get(0));
        assertEquals(null, OneSdkManager.getParam());
    }
}
