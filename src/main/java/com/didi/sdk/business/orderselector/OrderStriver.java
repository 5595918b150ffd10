/*
 * Runs one network grab for a broadcast order and routes the reply to a callback by errno.
 * startStrive cancels any earlier grab and stores the config whose api both sends and cancels
 * requests. It keeps the request handle and a striving flag, which both reply paths clear before
 * calling out. A reply goes through dispatch. A network error is turned into a built result, so
 * callers still get exactly one result callback.
 */
package com.didi.sdk.business.orderselector;

import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.orderselector.constants.ErrorCode;
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult;
import com.didi.sdk.business.orderselector.model.StriveConfig;
import com.didi.sdk.business.orderselector.model.StriveStatus;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

/**
 * Base type that OrderSelectorStriver extends: sends one grab through the selector's api and
 * reports its reply by errno. One grab runs at a time; stopStrive drops the one in flight.
 */
public class OrderStriver {

    /** errno of a grab refused because the driver may not take orders now (he is stopped). */
    public static final int ERRNO_START_OFF_INTERCEPT = 15201;

    /**
     * Handle returned by the api for the grab in flight. stopStrive needs it, together with
     * config, to cancel.
     */
    private Object striveHandle;
    private StriveConfig config;
    private boolean striving;

    public interface StriveCallback {
        void onStriveSucceed(SelectableOrderGrabResult result);

        void onOrderStrived(SelectableOrderGrabResult result);

        void onOrderCanceled(SelectableOrderGrabResult result);

        void onDisallow(StriveStatus strivedStatus, SelectableOrderGrabResult.Data data);

        void onStartOffIntercept(StriveStatus strivedStatus, OnlineStateServiceProvider.SetOnlineStatusResponse onlineResponse);

        void onGetOtherStriveResult(SelectableOrderGrabResult result);
    }

    /** Told when a grab got no reply. */
    public interface AbortCallback {
        void onAbort(BroadOrder order);
    }

    /**
     * stopStrive runs before config is replaced, so the earlier grab is cancelled through the api
     * it was sent with.
     */
    public void startStrive(BroadOrder order, StriveConfig config, AbortCallback abortCallback, StriveCallback striveCallback) {
        stopStrive();
        this.config = config;
        striving = true;
        striveHandle = config.getApi().strive(order, config.getCheatModel(), new NetRequestCallback<SelectableOrderGrabResult>() {
            @Override
            public void onReceiveResponse(String path, SelectableOrderGrabResult result) {
                // State is cleared before any callback, so a callback that starts a new grab sees
                // isStriving false and no old handle.
                striving = false;
                striveHandle = null;
                dispatch(result, striveCallback);
            }

            @Override
            public void onReceiveError(String path, BaseNetResponse response) {
                striving = false;
                striveHandle = null;
                // The abort callback may be null. After it, the failure is reported as an ordinary
                // result. With a null response the errno is BaseNetResponse.ERRNO_NET; otherwise
                // it is the server's errno. The order id comes from the order.
                if (abortCallback != null) {
                    abortCallback.onAbort(order);
                }
                SelectableOrderGrabResult result = new SelectableOrderGrabResult();
                result.errno = response == null ? BaseNetResponse.ERRNO_NET : response.errno;
                result.setOrderID(order.mOid);
                striveCallback.onGetOtherStriveResult(result.ensureTipsInfoNoEmptyForOrderStriven());
            }
        });
    }

    private static void dispatch(SelectableOrderGrabResult result, StriveCallback callback) {
        // A missing Data is replaced by a new empty one, so onDisallow never receives null.
        SelectableOrderGrabResult.Data data = result.getData() != null ? result.getData() : new SelectableOrderGrabResult.Data();
        if (result.errno == ErrorCode.DISALLOW.getCode()) {
            callback.onDisallow(new StriveStatus(result.errno), data);
        } else if (result.errno == ERRNO_START_OFF_INTERCEPT && data.getOnlineStatusResponse() != null) {
            callback.onStartOffIntercept(new StriveStatus(result.errno), data.getOnlineStatusResponse());
        } else {
            switch (StriveOrderResultCode.of(result.errno)) {
                case SUCCESS:
                    callback.onStriveSucceed(result);
                    break;
                case STRIVED_ORDER:
                    callback.onOrderStrived(result);
                    break;
                case ORDER_CANCEL:
                    callback.onOrderCanceled(result);
                    break;
                default:
                    callback.onGetOtherStriveResult(result);
            }
        }
    }

    public void stopStrive() {
        if (striveHandle != null && config != null) {
            config.getApi().cancel(striveHandle);
        }
        striveHandle = null;
        striving = false;
    }

    public boolean isStriving() {
        return striving;
    }
}
