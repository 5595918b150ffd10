/*
 * Drives order-status polling on the main looper: start queues an immediate poll message, each
 * answer arrives through payStatusCallback, and onStatus either reports a final status or lets
 * scheduleNext queue the next poll 2 s later. mPolling and mPollingCount are the shared state;
 * stop clears the flag and the pending message, so late answers are dropped.
 */
package com.kf.universal.pay.biz.manager;

import android.content.Context;
import android.os.Looper;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.pay.biz.model.PayStatusModel;
import com.kf.universal.pay.biz.model.PollState;
import com.kf.universal.pay.sdk.net.IUniversalPayHttp;

/**
 * Asks the pay server for the order's status until it is paid, failed or closed, or until the
 * polls run out, and reports each answer to the listener.
 */
public class UniversalPayPollManager {

    private static final int MSG_POLL = 1;
    private static final long POLL_INTERVAL_MS = 2000L;
    /**
     * Counted per answer that is not final, failed requests included: the tenth such answer ends
     * the poll with code 0 instead of scheduling another.
     */
    private static final int MAX_POLLING_TIMES = 10;

    /** Receives the poll's progress and end. */
    public interface PollListener {
        void onPollSuccess();

        void onPollFail(int errorCode, String msg);

        void onPollStatus(PayStatusModel statusModel);

        void onPolling(int count);
    }

    final IUniversalPayHttp mHttpManager;
    PollListener mCallBack;
    int mPollingCount;
    boolean mPolling;
    private final PollMessageHandler handler;

    /**
     * A failed request is treated like an unfinished status: it counts toward the limit and keeps
     * the error's message for the final report.
     */
    final PayServiceCallback<PayStatusModel> payStatusCallback = new PayServiceCallback<PayStatusModel>() {
        @Override
        public void onSuccess(PayStatusModel status) {
            onStatus(status);
        }

        @Override
        public void onFail(Error error) {
            scheduleNext(error == null ? null : error.msg);
        }
    };

    public UniversalPayPollManager(Context context, IUniversalPayHttp httpManager) {
        this.mHttpManager = httpManager;
        this.handler = new PollMessageHandler(this, Looper.getMainLooper());
    }

    public void addListener(PollListener listener) {
        mCallBack = listener;
    }

    public void start(PollState pollState) {
        // Stopping first drops any poll message still queued from an earlier run before the count
        // is reset.
        stop();
        mPollingCount = 0;
        mPolling = true;
        handler.sendEmptyMessage(MSG_POLL);
    }

    public void stop() {
        mPolling = false;
        handler.removeMessages(MSG_POLL);
    }

    private void onStatus(PayStatusModel status) {
        // Answers that arrive after stop are ignored.
        if (!mPolling) {
            return;
        }
        if (mCallBack != null) {
            mCallBack.onPollStatus(status);
        }
        // A null status counts as 0, which falls to the default branch and polls again.
        int payStatus = status == null ? 0 : status.payStatus;
        String msg = status == null ? null : status.statusMsg;
        // Statuses 3 and 5 report success, 4 and 7 report failure, and nothing is queued after any
        // of them.
        switch (payStatus) {
            case 3:
            case 5:
                if (mCallBack != null) {
                    mCallBack.onPollSuccess();
                }
                break;
            case 4:
                // code 5: the payment failed, as a pay method reports it
                if (mCallBack != null) {
                    mCallBack.onPollFail(5, msg);
                }
                break;
            case 7:
                // code 3: the order was cancelled
                if (mCallBack != null) {
                    mCallBack.onPollFail(3, msg);
                }
                break;
            default:
                scheduleNext(msg);
                break;
        }
    }

    private void scheduleNext(String msg) {
        if (!mPolling) {
            return;
        }
        mPollingCount++;
        // Trace: the count goes 1, 2, up to 9 with a poll queued 2000 ms after each; at 10 the
        // check fails and onPollFail(0, msg) carries the last message.
        if (mPollingCount < MAX_POLLING_TIMES) {
            handler.sendEmptyMessageDelayed(MSG_POLL, POLL_INTERVAL_MS);
        } else if (mCallBack != null) {
            mCallBack.onPollFail(0, msg);
        }
    }
}
