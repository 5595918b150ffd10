/*
 * Runs the payment screen's requests: fetching the order, signing, paying, and then polling for
 * the pay result until it is final or a maximum count is reached. Each request gets a callback
 * that holds this presenter, and those callbacks read viewRef and call back into scheduleNextPoll
 * or resetPolling, so pollCount, lastPollTime and pollingEnabled are shared with
 * PayResultCallback. The view is held weakly and is cast to Fragment, and each request method
 * returns early once it is detached. The next pay-result query is scheduled from the result of the
 * previous one.
 */
package com.garmetro.finance.hebe.presenter;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.garmetro.finance.hebe.HebeSdk;
import com.garmetro.finance.hebe.MainViewEvent;
import com.garmetro.finance.hebe.actualpay.BaseContractFragment;
import com.garmetro.finance.hebe.actualpay.DiscountSource;
import com.garmetro.finance.hebe.net.ContractApi;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.garmetro.finance.hebe.util.LogUtil;
import com.garmetro.finance.hebe.util.TrackUtil2;
import com.garmetro.finance.hebe.view.HebeView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class OrderPollPresenter {

    /**
     * Tags passed with each view callback so the view can tell which request a result belongs to,
     * and payOrder reports under TYPE_ERROR.
     */
    public static final byte TYPE_ORDER = 0;
    public static final byte TYPE_SIGN = 1;
    public static final byte TYPE_ERROR = 2;

    public static final byte TYPE_PAY = 3;
    /**
     * Number of pay-result queries in the current round, set back to 0 by resetPolling.
     */
    private int pollCount;
    /**
     * Uptime when the last pay-result query started, so scheduleNextPoll can space queries by
     * POLLING_INTERVAL.
     */
    private long lastPollTime;
    /**
     * Cleared when the maximum count is reached, which makes pollOrder return at once until
     * resetPolling sets it again.
     */
    private boolean pollingEnabled = true;
    WeakReference<HebeView> viewRef;
    private final PollHandler pollHandler;


    /**
     * Holds the presenter weakly so a pending delayed message does not keep it reachable, and a
     * poll message increments the count before polling again.
     */
    private static class PollHandler extends Handler {

        private WeakReference<OrderPollPresenter> presenterRef;

        public PollHandler(OrderPollPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            if (presenterRef.get() == null) {
                return;
            }
            if (msg.what == MainViewEvent.POLL_MESSAGE) {
                presenterRef.get().pollCount++;
                presenterRef.get().pollOrder();
            }
        }
    }


    public OrderPollPresenter(HebeView view) {
        viewRef = new WeakReference<>(view);
        pollHandler = new PollHandler(this);
    }

    public void fetchOrder() {
        if (isViewDetached()) {
            return;
        }
        viewRef.get().onPayStart(TYPE_ORDER);
        ContractApi.getInstance().queryOrder(new OrderCallback(this));
    }


    public void sign() {
        if (isViewDetached()) {
            return;
        }
        ContractApi.getInstance().sign(new SignResultCallback(this));
    }


    public void payOrder(int type, int cardId, byte toPaySubFundsNum, HebeOrderInfo.Discount selectedDiscount) {
        if (isViewDetached()) {
            return;
        }
        // Reported under TYPE_ERROR, the same tag BaseCallback uses for the pay result.
        viewRef.get().onPayStart(TYPE_ERROR);
        ContractApi.getInstance().pay(type, cardId, toPaySubFundsNum, selectedDiscount, new BaseCallback(this));
    }


    public void pollOrder() {
        if (isViewDetached()) {
            return;
        }

        if (!pollingEnabled) {
            return;
        }

        if (pollCount == 0) {
            LogUtil.log("start polling , mPollingTimes=%1s,pollingInterval=%2s,maxPollingTimes=%3s,orderId=%4s", pollCount, MainViewEvent.POLLING_INTERVAL, MainViewEvent.MAX_POLLING_TIMES, getOrderId());
            viewRef.get().onPayStart(TYPE_PAY);
        }

        // Queries run while pollCount is below MAX_POLLING_TIMES, and when it reaches the limit
        // the view gets onPayTimeout and polling stays off.
        if (pollCount >= MainViewEvent.MAX_POLLING_TIMES) {
            LogUtil.log("stop polling , mPollingTimes=%1s,pollingInterval=%2s,maxPollingTimes=%3s,orderId=%4s", pollCount, MainViewEvent.POLLING_INTERVAL, MainViewEvent.MAX_POLLING_TIMES, getOrderId());
            viewRef.get().onPayTimeout();
            pollingEnabled = false;
            return;
        }

        // Taken before the query is sent, so the wait in scheduleNextPoll counts network time as
        // part of the interval.
        lastPollTime = SystemClock.elapsedRealtime();
        viewRef.get().onPayStart(TYPE_PAY);
        ContractApi.getInstance().queryPayResult(new PayResultCallback(this));
    }

    // waits out the rest of the polling interval before querying again
    final void scheduleNextPoll() {
        // Example: if the interval were 3000 ms and the result came back after 1200 ms, the next
        // poll is posted 1800 ms later, but after 3500 ms the value is -500 and the poll runs at
        // once.
        long nextPollTime = MainViewEvent.POLLING_INTERVAL;
        long diff = SystemClock.elapsedRealtime() - lastPollTime;
        nextPollTime = nextPollTime - diff;
        LogUtil.log("diff = %1s interval = %2s", nextPollTime, MainViewEvent.POLLING_INTERVAL);
        if (nextPollTime <= 0) {
            // Incremented here because this direct path skips PollHandler, which does the
            // increment for delayed polls.
            pollCount++;
            pollOrder();
        } else {
            pollHandler.sendEmptyMessageDelayed(MainViewEvent.POLL_MESSAGE, nextPollTime);
        }
    }

    /**
     * Starts a new round, so the next pollOrder counts from 0 and runs even after a timeout.
     * PayResultCallback calls it on each final result, failure or error.
     */
    public void resetPolling() {
        if (!pollingEnabled) {
            pollingEnabled = true;
        }
        pollCount = 0;
    }

    /**
     * True when the view is gone, or when its fragment is not added or is detached.
     */
    final boolean isViewDetached() {
        return viewRef == null || viewRef.get() == null || (!((Fragment) viewRef.get()).isAdded() || ((Fragment) (viewRef.get())).isDetached());
    }

    @SafeVarargs
    public final void trackEvent(String event, Map<String, Object>... params) {
        Map<String, Object> map;
        if (params == null || params.length == 0) {
            map = new HashMap<>();
        } else {
            map = params[0];
        }
        if (viewRef != null && viewRef.get() != null) {
            // The view is cast to BaseContractFragment to read the selected discount, and
            // coupon_id is added only when a discount is selected.
            DiscountSource discountSource = ((BaseContractFragment) viewRef.get()).getPresenter();
            if (discountSource != null) {
                HebeOrderInfo.Discount discount = discountSource.getDiscount();
                if (discount != null) {
                    map.put("coupon_id", discount.getRightsId());
                }
            }
        }
        // payscene falls back to an empty string when the SDK has no order info.
        map.put("payscene", HebeSdk.getInstance().getOrderInfo() != null ? HebeSdk.getInstance().getOrderInfo().getSourceScene() : "");
        TrackUtil2.track(event, map);
    }

    private String getOrderId() {
        if (HebeSdk.getInstance() != null && HebeSdk.getInstance().getOrderInfo() != null) {
            return HebeSdk.getInstance().getOrderInfo().getOrderId();
        }
        return "";
    }
}
