/*
 * Runs one order-grab (strive) attempt. startStrive stores the order and listener, submits the
 * request through StriveExecutor and marks the order as striving in BroadOrderApi. The submit
 * reply and later status replies both pass through StatusQueryCallback, which parses the result
 * and fills in a missing order id. It then either notifies the StriveResultListener or schedules
 * another query in 3 seconds, which happens for errors, unparsable replies and WAIT codes. The
 * serving flag gates every callback, so cancelStrive is what stops late replies and retries.
 * StriveOrderCallback is a listener that forwards each outcome to a BroadOrderCache.
 */
package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.BroadOrderApi;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.broadorder.model.StriveRequest;
import com.didi.sdk.business.broadorder.strive.StriveExecutor;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

public class OrderStriver {

    private static final String LOG_PREFIX = "BroadOrderStriver -> ";

    /**
     * Handle returned by StriveExecutor.submit; cancelStrive hands it back to
     * StriveExecutor.cancel and clears it.
     */
    private Object striveToken;

    // 查询订单状态的重试任务
    private final Runnable retryTask = new QueryStriveStatusTask(this);
    /**
     * Incremented on each scheduled query and used only in the log line; startStrive does not
     * reset it.
     */
    protected int retryCount = 0;

    /**
     * Set when a strive starts and moved to now whenever the submit reply carries WAIT.
     */
    protected long startTimeMillis;

    private final StriveResultCallback resultCallback = new StriveResultCallback();
    /**
     * A different instance from the one held inside resultCallback, so its lastResult is not the
     * submit reply's.
     */
    final StatusQueryCallback statusQueryCallback = new StatusQueryCallback();
    private StriveResultListener callback;  // strive从发出到返回完成时监听状态
    protected BroadOrder broadOrder;    // 抢单请求的订单都缓存下来, 用以与result中进行组合

    /**
     * True from startStrive until cancelStrive; both callbacks check it and drop replies once it
     * is false.
     */
    protected boolean serving;

    /**
     * The order, the listener and the serving flag are set before submitting, so any reply finds
     * them in place; striveToken comes from submit's return value.
     */
    public void startStrive(BroadOrder order, StriveRequest request, StriveResultListener callback) {
        this.broadOrder = order;
        this.callback = callback;

        serving = true;
        markStartTime();
        striveToken = submitStrive(order, request, resultCallback);

        BroadOrderApi.getInstance().setStrivingOrderId(order.mOid);
    }

    /**
     * Protected hook so a subclass can route the request elsewhere; the returned object must be a
     * token that StriveExecutor.cancel accepts.
     */
    protected Object submitStrive(BroadOrder order, StriveRequest request, StriveResultCallback resultCallback) {
        return StriveExecutor.submit(order, request, resultCallback);
    }

    private boolean canStrive() {
        return true;
    }


    /**
     * Returns at once if no attempt is running. Clearing serving and the listener first makes any
     * reply still in flight return without notifying. The queued retry and the executor handles
     * are cancelled after that.
     */
    public void cancelStrive() {
        if (!serving) {
            return;
        }
        serving = false;
        callback = null;
        Schedulers.cancel(retryTask);
        if (striveToken != null) {
            StriveExecutor.cancel(striveToken);
            striveToken = null;
        }
        if (pendingSubmit != null) {
            StriveExecutor.cancel(pendingSubmit);
            pendingSubmit = null;
        }
    }

    public boolean isServing() {
        return serving;
    }



    /**
     * A delay of zero or less runs the retry task at once through Schedulers.execute; otherwise it
     * is posted to the main thread after the delay. Every caller in this class passes 3000 ms.
     */
    private void scheduleQuery(long delay) {
        retryCount++;
        log(LOG_PREFIX + "queryOrderStriveStatus retry count: " + retryCount);
        if (delay <= 0) {
            Schedulers.execute(retryTask);
        } else {
            Schedulers.executeOnMainThreadDelay(retryTask, delay);
        }
    }

    private void markStartTime() {
        startTimeMillis = System.currentTimeMillis();
    }


    /*
     * 请求抢单, 同步等待时通知客户端
     */
    public interface StriveResultListener {
        void onOrderCanceled(BroadOrderStriveResult result);

        void onOrderStrived(BroadOrderStriveResult result);

        void onGetOtherStriveResult(BroadOrderStriveResult result);

        void onStriveSucceed(BroadOrderStriveResult result);
    }

    /**
     * Reuses the status-query handling in its own StatusQueryCallback for the submit reply, then
     * adds one extra step for WAIT.
     */
    protected class StriveResultCallback implements NetRequestCallback<String> {

        private final StatusQueryCallback queryCallback = new StatusQueryCallback();

        @Override
        public void onReceiveError(String msg, BaseNetResponse error) {
            queryCallback.onReceiveError(msg, error);
        }

        @Override
        public void onReceiveResponse(String protocol, String response) {
            queryCallback.onReceiveResponse(protocol, response);

            // Example: the server answers WAIT, the inner callback has already scheduled a query
            // in 3000 ms, and startTimeMillis is moved to now.
            if (queryCallback.lastResult != null
                    && queryCallback.lastResult.getStriveOrderResultCode() == StriveOrderResultCode.WAIT) {
                // 如果等待过，就重置初始时间
                markStartTime();
            }
        }
    }

    Object pendingSubmit;

    /**
     * Shared outcome handling for submit and query replies. Errors and empty parses retry after
     * 3000 ms, and each final code goes to one listener method.
     */
    class StatusQueryCallback implements NetRequestCallback<String> {

        protected BroadOrderStriveResult lastResult;

        private StatusQueryCallback() {}

        @Override
        public void onReceiveError(String msg, BaseNetResponse error) {
            if (!serving) {
                return;
            }
            log(LOG_PREFIX + getClass().getSimpleName() + " onReceiveError -> queryOrderStriveStatus");
            scheduleQuery(3000L);
        }

        @Override
        public void onReceiveResponse(String protocol, String response) {
            if (!serving) {
                log(LOG_PREFIX + getClass().getSimpleName() + " onReceiveResponse ignore. (no serving)");
                return;
            }

            // Clearing any queued retry first keeps a reply that lands while a retry is pending
            // from causing a second query; a WAIT reply below schedules a fresh one.
            Schedulers.cancel(retryTask);  // 取消retry

            lastResult = BroadOrderStriveResult.parse(response);

            // A null parse is handled like a network error: no listener call, just another query
            // in 3 seconds.
            if (lastResult == null) {
                log(LOG_PREFIX + getClass().getSimpleName() + " onReceiveResponse ignore. (empty result)");
                scheduleQuery(3000L);
                return;
            }

            if (TextUtil.isEmpty(lastResult.getOrderID())) {
                lastResult.setOrderID(broadOrder.mOid); // 结果未带订单号时使用当前订单号
            }

            StriveOrderResultCode striveOrderResultCode = lastResult.getStriveOrderResultCode();
            // SUCCESS, STRIVED_ORDER and ORDER_CANCEL each map to their own listener call, WAIT
            // polls again, and every other code goes to onGetOtherStriveResult. The null checks
            // cover a startStrive call that was given no listener.
            if (striveOrderResultCode == StriveOrderResultCode.SUCCESS) {
                if (callback != null) {
                    callback.onStriveSucceed(lastResult);
                }
            } else if (striveOrderResultCode == StriveOrderResultCode.STRIVED_ORDER) {
                // Only STRIVED_ORDER attaches the stored BroadOrder to the result before
                // notifying.
                bindOrder(lastResult);
                if (callback != null) {
                    callback.onOrderStrived(lastResult);
                }
            } else if (striveOrderResultCode == StriveOrderResultCode.ORDER_CANCEL) {
                if (callback != null) {
                    callback.onOrderCanceled(lastResult);
                }
            } else if (striveOrderResultCode == StriveOrderResultCode.WAIT) {
                scheduleQuery(3000L);
            } else {
                if (callback != null) {
                    callback.onGetOtherStriveResult(lastResult);
                }
            }
        }
    }

    /**
     * Attaches the order saved by startStrive; it is protected, so a subclass can combine them
     * differently.
     */
    protected void bindOrder(BroadOrderStriveResult result) {
        result.setBroadOrder(broadOrder);
    }

    static void log(String log) {
        ApiLogger.getInstance().log(log);
    }

    /**
     * 监听器, 将抢单结果转发给订单缓存
     */
    public static class StriveOrderCallback implements StriveResultListener {

        private static final String LOG_PREFIX = "StriveOrderCallback -> ";

        protected BroadOrderCache delegate;

        /**
         * Every outcome is logged and then posted to this cache; the listener itself keeps no
         * state besides the cache.
         */
        public StriveOrderCallback(BroadOrderCache delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onStriveSucceed(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onStriveSucceed");
            delegate.postResultStriveSucceed(result);
        }

        @Override
        public void onOrderStrived(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onOrderStrived");
            delegate.postResultOrderStrived(result);
        }

        @Override
        public void onOrderCanceled(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onOrderCanceled");
            delegate.postResultOrderCanceledFromApi(result);
        }

        @Override
        public void onGetOtherStriveResult(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onGetOtherStriveResult");
            // Other result codes are handled exactly like a cancellation, so the cache sees them
            // through postResultOrderCanceledFromApi.
            onOrderCanceled(result);
        }
    }
}
