/*
 * Refuses a broadcast order, then polls the server for the order's strive status until it gets a
 * final answer. refuseOrder stores the order and listener, marks the instance as serving and
 * submits the refuse request. The reply, or its failure, leads to the shared queryTask.
 * StriveStatusCallback reads each status reply and either reports it to the listener or, on WAIT
 * or an unreadable reply, polls again 3000 ms later. The serving flag gates every callback, and
 * release clears it, drops the listener and releases both outstanding request handles.
 */
package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.OrderApi;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.broadorder.request.BroadOrderRequests;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

public class BroadOrderRefuser {

    private static final String LOG_TAG = "BroadOrderRefuser -> ";

    /**
     * Package-visible so StriveStatusQueryTask can read it; the task sends no query while it is
     * null.
     */
    BroadOrder broadOrder;

    private boolean serving;
    private final RefuseResponseCallback refuseResponseCallback = new RefuseResponseCallback();
    final StriveStatusCallback striveStatusCallback = new StriveStatusCallback();
    private RefuseOrderListener refuseListener;
    /**
     * A single shared Runnable instance, so Schedulers.cancel(queryTask) in the status callback
     * can find and remove a pending run.
     */
    private final Runnable queryTask = new StriveStatusQueryTask(this);
    /**
     * Counts the status queries scheduled through scheduleStatusQuery; it is only logged and is
     * not reset by refuseOrder or release.
     */
    private int retryCount = 0;
    /**
     * Handle of the latest status query, written by StriveStatusQueryTask and released by release.
     */
    Object servingHandle;

    /**
     * params must be non-null, since its mOid is read right after the request is submitted; a new
     * call replaces the stored order, listener and refuse handle.
     */
    public void refuseOrder(final BroadOrder params, final boolean oneKey,
                            final RefuseOrderListener listener) {
        broadOrder = params;
        refuseListener = listener;
        serving = true;

        refuseHandle = BroadOrderRequests.submitRefuse(broadOrder, oneKey, refuseResponseCallback);

        OrderApi.getInstance().onRefuseOrder(broadOrder.mOid);
    }

    private Object refuseHandle;

    /**
     * Does nothing unless serving; afterwards both callbacks ignore further replies and errors
     * because they check serving first.
     */
    public void release() {
        if (!serving) {
            return;
        }

        serving = false;
        refuseListener = null;
        if (refuseHandle != null) {
            BroadOrderRequests.releaseRequest(refuseHandle);
            refuseHandle = null;
        }
        if (servingHandle != null) {
            BroadOrderRequests.releaseRequest(servingHandle);
            servingHandle = null;
        }
    }

    /**
     * A delay of zero or less runs the query at once through Schedulers.execute; a positive delay,
     * such as the 3000 ms every caller here passes, posts it to the main thread after that many
     * milliseconds.
     */
    private void scheduleStatusQuery(long delay) {
        retryCount++;
        log(LOG_TAG + "queryOrderStriveStatus retry count: " + retryCount);
        if (delay <= 0) {
            Schedulers.execute(queryTask);
        } else {
            Schedulers.executeOnMainThreadDelay(queryTask, delay);
        }
    }

    private static void log(String message) {
        ApiLogger.getInstance().debug(message);
    }

    private boolean canQuery() {
        return true;
    }

    private class RefuseResponseCallback
            implements NetRequestCallback<BroadOrderRefuseResponse> {

        @Override
        public void onReceiveError(String errMsg, BaseNetResponse nwr) {
            // A failed refuse request does not end the flow; the strive status is polled instead,
            // 3000 ms later.
            if (serving) {
                log(LOG_TAG + " onReceiveError -> queryOrderStriveStatus");
                scheduleStatusQuery(3000);
            }
        }

        @Override
        public void onReceiveResponse(String errMsg, BroadOrderRefuseResponse result) {
            if (!serving) {
                log(LOG_TAG + " onReceive refuse Response ignored. (no serving)");
                return;
            }
            // An empty reply is handled like an error and falls back to polling.
            if (result == null) {
                log(LOG_TAG + " onReceive refuse Response ignored. (empty result)");
                scheduleStatusQuery(3000);
                return;
            }

            // The status query starts at once, before the listener hears the refuse outcome, so
            // polling continues whether errno reports success or failure.
            Schedulers.execute(queryTask);

            // The reply is stamped with the stored order's id, or null if no order is stored.
            String oid = broadOrder != null ? broadOrder.mOid : null;
            result.oid = oid;
            if (result.errno == 0) { // 拒单成功
                refuseListener.onRefuseSucceed(result);
            } else {
                refuseListener.onRefuseFailed(result);
            }
        }
    }

    class StriveStatusCallback
            implements NetRequestCallback<String> {

        /**
         * Most recent parsed status reply, kept after it is dispatched.
         */
        BroadOrderStriveResult lastResult;

        private StriveStatusCallback() {
        }

        @Override
        public void onReceiveError(String message, BaseNetResponse nwr) {
            if (serving) {
                log(LOG_TAG + getClass().getSimpleName() + " onReceiveError -> queryOrderStriveStatus");
                scheduleStatusQuery(3000);
            }
        }

        @Override
        public void onReceiveResponse(String message, String response) {
            if (!serving) {
                log(LOG_TAG + getClass().getSimpleName() +
                        " onReceiveResponse ignore. (no serving)");
                return;
            }

            // A reply arrived, so a query still waiting from an earlier error or WAIT must not run
            // as well; only a WAIT or an unreadable reply below asks again.
            Schedulers.cancel(queryTask);

            lastResult = BroadOrderStriveResult.parse(response);
            if (lastResult == null) {
                log(LOG_TAG + getClass().getSimpleName() +
                        " onReceiveResponse ignore. (empty result)");
                scheduleStatusQuery(3000);
                return;
            }

            // When the server leaves the order id empty, it is filled from the stored order before
            // any listener sees the result.
            if (TextUtil.isEmpty(lastResult.getOrderID())) {
                lastResult.setOrderID(broadOrder.mOid);
            }
            // Only WAIT keeps polling; SUCCESS, STRIVED_ORDER, ORDER_CANCEL and any other code end
            // the flow with a single report, which is skipped when the listener is null.
            StriveOrderResultCode resultCode = lastResult.getStriveOrderResultCode();
            if (resultCode == StriveOrderResultCode.SUCCESS) {
                //抢单成功
                if (refuseListener != null) {
                    refuseListener.onStriveSucceed(lastResult);
                }
            } else if (resultCode == StriveOrderResultCode.STRIVED_ORDER) {
                //抢单失败
                if (refuseListener != null) {
                    refuseListener.onOrderStrived(lastResult);
                }
            } else if (resultCode == StriveOrderResultCode.ORDER_CANCEL) {
                //订单已被取消
                if (refuseListener != null) {
                    refuseListener.onOrderCanceled(lastResult);
                }
            } else if (resultCode == StriveOrderResultCode.WAIT) {
                //等待中，再次调用查询接口
                scheduleStatusQuery(3000);
            } else {
                if (refuseListener != null) {
                    refuseListener.onGetOtherStriveResult(lastResult);
                }
            }
        }
    }

    /**
     * Sends refuse outcomes to the BroadOrderCache delegate through its refuse-specific post
     * methods, and passes each strive outcome, after logging it, to the inherited
     * StriveOrderCallback handling.
     */
    public static class RefuseOrderCallback extends OrderStriver.StriveOrderCallback implements RefuseOrderListener {

        private static final String TAG = "RefuseOrderCallback -> ";

        public RefuseOrderCallback(BroadOrderCache delegate) {
            super(delegate);
        }

        @Override
        public void onRefuseSucceed(BroadOrderRefuseResponse result) {
            log(TAG + "onRefuseSucceed");
            delegate.postResultRefuseSucceed(result);
        }

        @Override
        public void onRefuseFailed(BroadOrderRefuseResponse result) {
            log(TAG + "onRefuseFailed");
            delegate.postResultRefuseFailed(result);
        }

        @Override
        public void onStriveSucceed(BroadOrderStriveResult result) {
            log(TAG + "onStriveSucceed");
            super.onStriveSucceed(result);
        }

        @Override
        public void onOrderStrived(BroadOrderStriveResult result) {
            log(TAG + "onOrderStrived");
            super.onOrderStrived(result);
        }

        @Override
        public void onOrderCanceled(BroadOrderStriveResult result) {
            log(TAG + "onOrderCanceled");
            super.onOrderCanceled(result);
        }

        @Override
        public void onGetOtherStriveResult(BroadOrderStriveResult result) {
            log(TAG + "onGetOtherStriveResult");
            super.onGetOtherStriveResult(result);
        }
    }

    /**
     * Adds the two refuse outcomes to the strive-result listener, so one instance receives the
     * refuse reply first and then the strive-status results.
     */
    public interface RefuseOrderListener extends OrderStriver.StriveResultListener {

        void onRefuseFailed(BroadOrderRefuseResponse result);

        void onRefuseSucceed(BroadOrderRefuseResponse result);

    }
}
