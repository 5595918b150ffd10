/*
 * Runs the eID business for OneSDK in two chained gateway calls. openPage(PAGE_GUIDE) applies for
 * a session id, then requests the card's guide from that callback, and opens the page only after
 * both succeed; any other page type opens at once. The guide reply is kept in the static event,
 * which is shared with whoever reads it from the page. A failed call or a non-OK code at either
 * step dispatches INIT_FAILED and opens nothing. record reads the session id that the first step
 * stored on OneSdkManager.
 */
package com.didichuxing.security.ocr.eid;

import android.content.Context;
import android.content.Intent;

import com.didi.safety.god2020.EidOcrFacade;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.business.BusinessListener;
import com.didi.safety.onesdk.business.base.MainViewEvent;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.security.eid.api.EidRiskApi;
import com.didichuxing.security.eid.bean.EidSessionIdParam;
import com.didichuxing.security.eid.bean.GuideParam;
import com.didichuxing.security.eid.bean.GuideResult;
import com.didichuxing.security.eid.bean.RecordParam;
import com.didichuxing.security.eid.bean.SessionIdResult;
import com.didichuxing.security.eid.nfc.ServerConfig;

import java.io.IOException;
import java.util.Collections;

/**
 * The NFC ID-card read as a OneSDK business, which the OneSDK start runs for an eID card: the
 * guide page opens once the risk gateway gave the session its id and the card's guide, and leads
 * to the read page with the same page event; a read is recorded on the gateway. A gateway that
 * gives no id or guide ends the session as failed to init.
 */
public class EidSession implements BusinessListener {
    public static final int PAGE_GUIDE = 1;
    public static final int PAGE_DETECT = 2;

    /**
     * Reply code that counts as success; any other code ends the session as INIT_FAILED.
     */
    static final int CODE_OK = 100000;

    static MainViewEvent event;

    @Override
    public void openPage(int pageType) {
        // Only the guide page needs the gateway round trips; the detect page or any other type is
        // started directly, with its number as the page extra.
        if (pageType != PAGE_GUIDE) {
            open(pageType);
            return;
        }
        OneSdkParam param = OneSdkManager.getParam();
        EidSessionIdParam body = new EidSessionIdParam();
        body.token = param.token;
        body.bizCode = param.bizCode;
        body.cardName = EidOcrFacade.EID_S1_CARD;
        // Step one of two: the reply's sessionId is stored on OneSdkManager, where requestGuide
        // and record read it back.
        api().applySessionId(body, Collections.emptyMap(), new RpcService.Callback<SessionIdResult>() {
            @Override
            public void onSuccess(SessionIdResult result) {
                // A null data block and a code other than CODE_OK are handled alike; a reply with
                // code 100001, for example, ends the session before any guide request.
                if (result.data == null || result.data.code != CODE_OK) {
                    OneSdkManager.dispatchResult(ResultCode.INIT_FAILED, null);
                    return;
                }
                OneSdkManager.setSessionId(result.data.sessionId);
                requestGuide();
            }

            @Override
            public void onFailure(IOException e) {
                OneSdkManager.dispatchResult(ResultCode.INIT_FAILED, null);
            }
        });
    }

    private void requestGuide() {
        GuideParam body = new GuideParam();
        // Relies on setSessionId having run in the applySessionId callback, so this is only
        // reached after that step succeeded.
        body.sessionId = OneSdkManager.getSessionId();
        body.cardName = EidOcrFacade.EID_S1_CARD;
        api().requestGuide(body, Collections.emptyMap(), new RpcService.Callback<GuideResult>() {
            @Override
            public void onSuccess(GuideResult result) {
                // A reply without a card also fails init, since the page event is built around the
                // card.
                if (result.data == null || result.data.code != CODE_OK || result.data.card == null) {
                    OneSdkManager.dispatchResult(ResultCode.INIT_FAILED, null);
                    return;
                }
                MainViewEvent guide = new MainViewEvent();
                guide.card = result.data.card;
                guide.retryLimit = result.data.retryLimit;
                guide.options.timeOutSec = result.data.timeOutSec;
                // The stored event already names PAGE_DETECT, so it carries the read page as its
                // next page together with the card, retry limit and timeout.
                guide.pageType = PAGE_DETECT;
                // Assigned before open, so the event is in place when the activity starts; a later
                // session overwrites it.
                event = guide;
                open(PAGE_GUIDE);
            }

            @Override
            public void onFailure(IOException e) {
                OneSdkManager.dispatchResult(ResultCode.INIT_FAILED, null);
            }
        });
    }

    /** A card was read: its request id is recorded on the gateway under the session. */
    static void record(String reqId) {
        RecordParam body = new RecordParam();
        body.sessionId = OneSdkManager.getSessionId();
        body.reqId = reqId;
        // A null callback: the upload's outcome, success or failure, is not looked at.
        api().uploadRecord(body, Collections.emptyMap(), null);
    }

    private static EidRiskApi api() {
        // A new RPC service is built on every call, from the application context and
        // ServerConfig.baseUrl.
        return new RpcServiceFactory(OneSdkManager.getAppContext()).newRpcService(EidRiskApi.class, ServerConfig.baseUrl);
    }

    private static void open(int pageType) {
        Context context = OneSdkManager.getAppContext();
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context,
        // not from an activity.
        context.startActivity(new Intent(context, EidActivity.class)
                .putExtra(EidActivity.EXTRA_PAGE, pageType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
