/*
 * Checks DoorGodDetectPresenter against a proxy page that logs each view call into calls. Binding
 * applies the card's colours and then the card description from DoorGodContext. A detection result
 * switches the page name and shows the read next to the result held by DoorGodOcrResultHolder.
 * onConfirm runs the custom confirm action when one is set; otherwise it hands the result to the
 * constructor's listener and clears the pending result. tearDown clears the shared card
 * description.
 */
package com.didichuxing.security.ocr.doorgod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.safety.onesdk.DetectResultInfo;
import com.didi.safety.onesdk.business.base.MainViewEvent;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.business.detect.CardDetectView;
import com.didichuxing.security.ocr.DoorGodOcrResultHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoorGodDetectPresenterTest {

    private final List<String> calls = new ArrayList<>();

    @After
    public void tearDown() {
        DoorGodContext.cardConfig.cardImgDesc = null;
    }

    /** A page that writes down what its presenter shows on it, as "method args". */
    private <T> T page(Class<T> type) {
        // Methods that return an interface get another logging proxy, so chained view calls keep
        // working. Every other call is logged as its name plus Arrays.toString of its args, and
        // answers false for boolean and null otherwise.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    if (method.getReturnType().isInterface()) {
                        return page(method.getReturnType());
                    }
                    calls.add(method.getName() + " " + (args == null ? "" : Arrays.toString(args)));
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
    }

    @Test
    public void theCardPageShowsTheCardAndAHeldResultTurnsTheReadIntoItsResultPage() throws Exception {
        DoorGodContext.cardConfig.cardImgDesc = "Front of the driving licence";
        DoorGodOcrResultHolder holder = new DoorGodOcrResultHolder();
        JSONObject held = new JSONObject().put("name", "held");
        holder.setResult(held);
        List<DetectResultInfo> confirmed = new ArrayList<>();
        MainViewEvent event = new MainViewEvent();
        event.card = new GuideResponseResult.Card();
        event.card.viewColor = new GuideResponseResult.ViewColor();
        DoorGodDetectPresenter presenter = new DoorGodDetectPresenter(holder, null, event, confirmed::add);

        presenter.bindView(page(CardDetectView.class));
        // Colours, then description, are expected as the first two calls made on the page.
        assertEquals("applyViewColor [" + event.card.viewColor + "]", calls.get(0));
        assertEquals("setCardDesc [Front of the driving licence]", calls.get(1));
        assertEquals("detectpg", presenter.getPageName());

        DetectResultInfo read = new DetectResultInfo();
        read.data = new JSONObject().put("name", "read");
        presenter.onDetectResult(read);
        assertEquals("resultpg", presenter.getPageName());
        // The read data and the held result appear in that order in the logged arguments.
        assertTrue(calls.contains("showResult [" + read.data + ", " + held + "]"));

        presenter.setConfirmAction(() -> calls.add("own confirm"));
        presenter.onConfirm();
        assertEquals("own confirm", calls.get(calls.size() - 1));
        // A custom action replaces the default path, so nothing has been handed to the listener
        // yet.
        assertEquals(0, confirmed.size());
        presenter.setConfirmAction(null);
        presenter.onConfirm();
        assertEquals(Arrays.asList(read), confirmed);
        assertNull(presenter.getPendingResult());
    }
}
