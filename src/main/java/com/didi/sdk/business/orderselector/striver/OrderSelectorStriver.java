/*
 * Wraps the base grab and ties it to the shared broadcast-order cache. startStrive refuses while
 * the cache already holds an order or the driver is offline. Otherwise it stores the order as
 * current, here and in the cache, and sends the grab with its own callback. A result may come from
 * the network reply or from five LiveData streams on the cache. Most are forwarded only while
 * currentOrder is set, so the first one ends the grab and clears the order, the cache and the
 * observers. observeLiveData is therefore needed again before each grab whose live results should
 * be seen.
 */
package com.didi.sdk.business.orderselector.striver;

import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.broadorder.BroadOrderCache;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.orderselector.OrderStriver;
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult;
import com.didi.sdk.business.orderselector.model.StriveConfig;
import com.didi.sdk.business.orderselector.model.StriveStatus;
import com.didi.sdk.tools.utils.Schedulers;

public class OrderSelectorStriver extends OrderStriver {

    private static final String LOG_PREFIX = "OrderSelectorStriver -> ";
    private final Callback callback;

    /**
     * Owner the five cache observers are registered under. It is null once they are released,
     * which makes a second release do nothing.
     */
    private LifecycleOwner lifecycleOwner;

    /**
     * Cache of the BroadOrderManager singleton, so its order and LiveData are shared with any
     * other user of that manager.
     */
    private final BroadOrderCache orderCache = BroadOrderManager.getInstance().getOrderCache();

    /**
     * Set when a grab starts and cleared when it finishes. The handlers below use it to drop
     * results that arrive with no grab running.
     */
    private BroadOrder currentOrder;
    private final StriveCallback striveOrderCallback = new StriveOrderCallback();

    public interface Callback {

        void onNotOnline();

        void onOrderReceived(BroadOrder order);

        void onOrderConflict(BroadOrder currentOrder, BroadOrder newOrder);

        void onStriveSucceed(BroadOrder order, SelectableOrderGrabResult result);

        void onOrderStrived(SelectableOrderGrabResult result);

        void onOrderCanceled(SelectableOrderGrabResult result);

        void onOtherStriveResult(SelectableOrderGrabResult result);

        void onDisallow(StriveStatus strivedStatus, SelectableOrderGrabResult.Data data);

        void onStartOffIntercept(StriveStatus strivedStatus, OnlineStateServiceProvider.SetOnlineStatusResponse onlineResponse);
    }

    public OrderSelectorStriver(Callback callback) {
        this.callback = callback;
    }

    /**
     * Observers are removed from the old owner before they are added for the new one, so each
     * stream has one observer from this striver.
     */
    public void observeLiveData(LifecycleOwner lifecycleOwner) {
        stopStrive(); // reset on every lifecycleOwner replace
        releaseLiveDataObservers();
        this.lifecycleOwner = lifecycleOwner;
        orderCache.getStriveSucceedLiveData().observe(lifecycleOwner,
                result -> onLiveStriveSucceed(result));
        orderCache.getCanceledApiLiveData().observe(lifecycleOwner,
                result -> onLiveCanceledFromApi(result));
        orderCache.getCanceledPushLiveData().observe(lifecycleOwner,
                result -> onLiveCanceledFromPush(result));

        orderCache.getStriveOrderedLiveData().observe(lifecycleOwner,
                result -> onLiveOrderStrived(result));
        orderCache.getStriveFailedLiveData().observe(lifecycleOwner,
                result -> onLiveStriveFailed(result));
    }

    /**
     * Each live handler acts only on a non-null result while a grab of this striver is running.
     * Once performOnGrabFinish clears currentOrder, later results for the same grab are ignored.
     */
    private void onLiveStriveSucceed(BroadOrderStriveResult result) {
        if (result != null && currentOrder != null) {
            ApiLogger.getInstance().log(LOG_PREFIX, "liveResultStriveSucceed");
            callback.onStriveSucceed(currentOrder, SelectableOrderGrabResult.parseFrom(result));
            performOnGrabFinish();
        }
    }

    private void onLiveCanceledFromApi(BroadOrderStriveResult result) {
        if (result != null && currentOrder != null) {
            ApiLogger.getInstance().log(LOG_PREFIX, "liveResultOrderCanceledFromApi");
            // Tips are filled for a passenger cancel before the page sees the result, as in the
            // push path below.
            callback.onOrderCanceled(SelectableOrderGrabResult.parseFrom(result).ensureTipsInfoNoEmptyForPsgCancel());
            performOnGrabFinish();
        }
    }

    private void onLiveCanceledFromPush(BroadOrderResultCancelled result) {
        if (result != null && currentOrder != null) {
            ApiLogger.getInstance().log(LOG_PREFIX, "liveResultOrderCanceledFromPush");
            callback.onOrderCanceled(SelectableOrderGrabResult.parseFromPsgCancelledPush(result)
                    .ensureTipsInfoNoEmptyForPsgCancel());
            performOnGrabFinish();
        }
    }

    private void onLiveOrderStrived(BroadOrderStriveResult result) {
        if (result != null && currentOrder != null) {
            ApiLogger.getInstance().log(LOG_PREFIX, "liveResultOrderStrived");
            callback.onOrderStrived(SelectableOrderGrabResult.parseFrom(result)
                    .ensureTipsInfoNoEmptyForOrderStriven());
            performOnGrabFinish();
        }
    }

    /**
     * A failed grab from the cache is reported through onOrderStrived, exactly as
     * onLiveOrderStrived does.
     */
    private void onLiveStriveFailed(BroadOrderStriveResult result) {
        if (result != null && currentOrder != null) {
            ApiLogger.getInstance().log(LOG_PREFIX, "liveResultStrivedFailed");
            callback.onOrderStrived(SelectableOrderGrabResult.parseFrom(result)
                    .ensureTipsInfoNoEmptyForOrderStriven());
            performOnGrabFinish();
        }
    }

    @Override
    public void startStrive(BroadOrder order, StriveConfig config,
                            AbortCallback abortCallback, StriveCallback striveCallback) {
        ApiLogger.getInstance().log(LOG_PREFIX, "startStrive");
        // Any order in the shared cache, including one from this striver's own unfinished grab,
        // blocks a new grab. The page gets both orders and no request is sent.
        if (orderCache.getOrder() != null) {
            callback.onOrderConflict(orderCache.getOrder(), order);
            return;
        }
        if (!OnlineStateService.getInstance().isOnline()) {
            callback.onNotOnline();
            return;
        }
        // The order is marked and stored before the request goes out, so live results arriving
        // during the request already find currentOrder set.
        order.isFromHhOrderSelector = true;
        callback.onOrderReceived(order);
        performOnGrabStart(order);
        // The base method calls stopStrive, which dispatches to the override here. The caller's
        // striveCallback is replaced by striveOrderCallback, while abortCallback is passed
        // through.
        super.startStrive(order, config, abortCallback, striveOrderCallback);
    }

    private void performOnGrabStart(BroadOrder order) {
        ApiLogger.getInstance().log(LOG_PREFIX, "performOnGrabStart");
        this.currentOrder = order;
        orderCache.setOrder(order);
    }

    /**
     * Ends a grab: it cancels any request still out, drops the observers and empties currentOrder
     * and the cache. Emptying the cache lets the next startStrive pass the conflict check.
     */
    private void performOnGrabFinish() {
        ApiLogger.getInstance().log(LOG_PREFIX, "performOnGrabFinish");
        stopStrive();
        releaseLiveDataObservers();
        currentOrder = null;
        orderCache.clear();
    }

    @Override
    public void stopStrive() {
        super.stopStrive();
        ApiLogger.getInstance().log(LOG_PREFIX, "stopStrive");
        // Observers stay registered here, since the base startStrive calls this before a grab;
        // observeLiveData and performOnGrabFinish release them on the calling (main) thread.
    }

    /**
     * Removes all observers tied to this owner on each stream, including any that other code
     * registered with the same owner.
     */
    private void releaseLiveDataObservers() {
        if (lifecycleOwner != null) {
            orderCache.getStriveSucceedLiveData().removeObservers(lifecycleOwner);
            orderCache.getCanceledApiLiveData().removeObservers(lifecycleOwner);
            orderCache.getCanceledPushLiveData().removeObservers(lifecycleOwner);
            orderCache.getStriveOrderedLiveData().removeObservers(lifecycleOwner);
            orderCache.getStriveFailedLiveData().removeObservers(lifecycleOwner);
            lifecycleOwner = null;
        }
    }

    private class StriveOrderCallback implements StriveCallback {

        private static final String CALLBACK_LOG_PREFIX = "StriveOrderCallback -> ";

        /**
         * Guarded by currentOrder, so a network reply after a live result, or after a finish, is
         * not reported twice.
         */
        @Override
        public void onStriveSucceed(SelectableOrderGrabResult result) {
            if (currentOrder != null) {
                ApiLogger.getInstance().log(CALLBACK_LOG_PREFIX + "onStriveSucceed");
                callback.onStriveSucceed(currentOrder, result);
                performOnGrabFinish();
            }
        }

        @Override
        public void onOrderStrived(SelectableOrderGrabResult result) {
            if (currentOrder != null) {
                ApiLogger.getInstance().log(CALLBACK_LOG_PREFIX + "onOrderStrived");
                callback.onOrderStrived(result);
                performOnGrabFinish();
            }
        }

        @Override
        public void onOrderCanceled(SelectableOrderGrabResult result) {
            if (currentOrder != null) {
                ApiLogger.getInstance().log(CALLBACK_LOG_PREFIX + "onOrderCanceled");
                callback.onOrderCanceled(result);
                performOnGrabFinish();
            }
        }

        /**
         * Unlike the other results, disallow and start-off intercept are forwarded and end the
         * grab without checking currentOrder.
         */
        @Override
        public void onDisallow(StriveStatus strivedStatus, SelectableOrderGrabResult.Data data) {
            ApiLogger.getInstance().log(CALLBACK_LOG_PREFIX + "onDisallow");
            callback.onDisallow(strivedStatus, data);
            performOnGrabFinish();
        }

        @Override
        public void onStartOffIntercept(StriveStatus strivedStatus,
                                        OnlineStateServiceProvider.SetOnlineStatusResponse onlineResponse) {
            ApiLogger.getInstance().log(CALLBACK_LOG_PREFIX + "onStartOffIntercept");
            callback.onStartOffIntercept(strivedStatus, onlineResponse);
            performOnGrabFinish();
        }

        @Override
        public void onGetOtherStriveResult(SelectableOrderGrabResult result) {
            if (currentOrder != null) {
                ApiLogger.getInstance().log(CALLBACK_LOG_PREFIX + "onGetOtherStriveResult");
                callback.onOtherStriveResult(result);
                performOnGrabFinish();
            }
        }
    }
}
