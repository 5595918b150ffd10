/*
 * Fronts the repository's order cache for the broad-order pages. Each LiveData getter reads one
 * channel of that cache. strive and finishGrab act on the cached order, and a CountDownTimer runs
 * the grab wait. The handled flag links them: notifyPageRefreshed clears it, while onOrderHandled
 * or the first finishGrab sets it, so at most one refuse goes out per shown order. setRepository
 * must come before every other call except onCleared.
 */
package com.didi.sdk.business.broadorder.view;

import android.os.CountDownTimer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.didi.sdk.business.broadorder.BroadOrderRepository;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveParam;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.model.StriveRequest;

/**
 * Shared by the broad-order pages of one activity: the cached order and its results, the grab
 * countdown, and the grab and refuse actions.
 */
public class BroadOrderViewModel extends ViewModel {

    /** Told each second of the grab countdown, and once when it runs out. */
    public interface BroadOrderViewListener {
        void onCountdownTick(long leftTimeInSeconds, String leftTimeMessage);

        void onGrabWaitFinish();
    }

    private BroadOrderRepository repository;
    /**
     * The running grab timer, or null when none runs; every start first stops the old one, so only
     * one timer exists at a time.
     */
    private CountDownTimer countdown;
    // Set once the shown order got its outcome, so closing the page sends no refuse for it.
    private boolean handled;

    public void setRepository(BroadOrderRepository repository) {
        this.repository = repository;
    }

    public LiveData<BroadOrder> getOrderLiveData() {
        return repository.getCache().getOrderLiveData();
    }

    /** The driver's own grab succeeded. */
    public LiveData<BroadOrderStriveResult> getGrabResultLiveData() {
        return repository.getCache().getStriveSucceedLiveData();
    }

    /** Another driver took the order. */
    public LiveData<BroadOrderStriveResult> getStriveSucceedLiveData() {
        return repository.getCache().getStriveOrderedLiveData();
    }

    /** The grab failed. */
    public LiveData<BroadOrderStriveResult> getStriveResultLiveData() {
        return repository.getCache().getStriveFailedLiveData();
    }

    /** The strive reply said the order is cancelled. */
    public LiveData<BroadOrderStriveResult> getStriveCancelledLiveData() {
        return repository.getCache().getCanceledApiLiveData();
    }

    /** A push said the order is cancelled. */
    public LiveData<BroadOrderResultCancelled> getOrderCancelledLiveData() {
        return repository.getCache().getCanceledPushLiveData();
    }

    public void strive(BroadOrderStriveParam param) {
        BroadOrder order = repository.getCache().getOrder();
        if (order == null) {
            return;
        }
        // Without a page parameter the grab is sent with from 0.
        repository.strive(order, new StriveRequest(param != null ? param.from : 0));
    }

    /**
     * Ends the wait for the shown order: refused by the driver (true) or the countdown ran out
     * (false). An order that already has an outcome is left alone.
     */
    public void finishGrab(boolean refusedByDriver) {
        stopCountdown();
        BroadOrder order = repository.getCache().getOrder();
        if (order == null || handled) {
            return;
        }
        // Setting the flag before refusing means a later timeout or a second tap finds handled
        // true and sends nothing.
        handled = true;
        repository.refuse(order, refusedByDriver);
    }

    public void onOrderHandled() {
        handled = true;
        stopCountdown();
    }

    /** The page shows a new order: the countdown of its duration starts again. */
    public void notifyPageRefreshed(final BroadOrderViewListener listener) {
        stopCountdown();
        // A new order starts unanswered, even if the previous one was handled.
        handled = false;
        BroadOrder order = repository.getCache().getOrder();
        if (order == null) {
            return;
        }
        // Multiplying by 1000L keeps the product in long, so a large duration cannot overflow int.
        // A duration of 0 or less makes the timer finish at once on start, with no tick.
        countdown = new CountDownTimer(order.getDuration() * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 4300 ms shows 5 and 4000 ms shows
                // 4. No message text is passed.
                listener.onCountdownTick((millisUntilFinished + 999) / 1000, null);
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so a new timer that the listener starts
                // through notifyPageRefreshed is not wiped out afterwards.
                countdown = null;
                listener.onGrabWaitFinish();
            }
        };
        countdown.start();
    }

    private void stopCountdown() {
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }

    @Override
    protected void onCleared() {
        // Stopping the timer keeps ticks from reaching a page that is gone; the repository is
        // released only if one was set.
        stopCountdown();
        if (repository != null) {
            repository.release();
        }
    }
}
