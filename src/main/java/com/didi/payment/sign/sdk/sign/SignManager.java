/*
 * Sends the sign request and runs the status polling that follows it. Each sign response is stored
 * as lastResult, and its polling count and frequency shape the next poll. Polling runs on a
 * PollTimer whose ticks each send one status request. stop sets the flag that both response
 * handlers check, so late replies are dropped.
 */
package com.didi.payment.sign.sdk.sign;

import android.content.Context;
import android.os.CountDownTimer;

import com.didi.payment.sign.sdk.open.SignOpenCallbacks;
import com.didi.payment.sign.sdk.server.SignService;
import com.didi.payment.sign.sdk.server.SignServiceImpl;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.google.gson.Gson;

public class SignManager {
    public interface SignCallback {
        void onError(int errno, String err);
        void onSuccess(SignResult result);
    }

    private SignService service;
    /**
     * This class only ever sets it to true, so a stopped manager ignores every later response.
     */
    boolean stopped;
    /**
     * Written by SignResultHandler for every sign response, whether it succeeded or not.
     */
    SignResult lastResult;
    CountDownTimer timer;

    Context context;

    public SignManager(Context context) {
        this.context = context;
        service = new SignServiceImpl(context);
    }

    public void stop() {
        stopped = true;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 代签
     */
    public void sign(int productId, int brand, String idNo, String ip, SignCallback callback) {
        service.requestSign(productId, brand, idNo, ip, new SignResultHandler(this, callback));
    }

    public void sign(int productId, SignOpenCallbacks.ResultListener callback) {
        sign(productId, 0, callback);
    }

    /**
     * Signs as the 代签 above and tells the listener: 0 with the result as JSON, or the error.
     */
    public void sign(int productId, int brand, SignOpenCallbacks.ResultListener callback) {
        sign(productId, brand, null, null, new SignCallback() {
            @Override
            public void onError(int errno, String err) {
                callback.onResult(errno, err, null);
            }

            @Override
            public void onSuccess(SignResult result) {
                // Success is reported as code 0 with the server message, plus the whole result
                // serialised to JSON as the data string.
                callback.onResult(0, result.errMsg, new Gson().toJson(result));
            }
        });
    }

    /**
     * 根据上一次代签结果, 轮询代签状态
     */
    public void poll(int productId, SignOpenCallbacks.ResultListener listener) {
        poll(productId, 0, listener);
    }

    public void poll(int productId, int brand, SignOpenCallbacks.ResultListener listener) {
        // Before any sign response arrives, polling falls back to 4 attempts at 5-second spacing.
        if (lastResult != null) {
            startPolling(productId, brand, lastResult.pollingTimes, lastResult.pollingFrequency, listener);
        } else {
            // 如果异常, 给一个次数
            startPolling(productId, brand, 4, 5, listener);
        }
    }

    /**
     * 轮询代签结果
     */
    private void startPolling(int productId, int brand, final int pollingTimes, final int pollingFrequency,
                              SignOpenCallbacks.ResultListener listener) {
        // Cancels a running timer so that only one polling sequence is active before the field is
        // replaced.
        if (timer != null) {
            timer.cancel();
        }

        int pf = Math.max(5, pollingFrequency);
        int pt = Math.max(2, pollingTimes);
        // Example: times 1 and frequency 3 clamp to pt 2 and pf 5. That gives an 11-second timer
        // ticking every 5 seconds, one second beyond pt intervals.
        long totalTime = pt * pf + 1;
        timer = new PollTimer(this, totalTime * 1000, (pf) * 1000, productId, brand, pt, listener);
        timer.start();
    }

    /**
     * 轮询一次
     */
    final void pollOnce(int productId, int brand, int index, int pollingTimes, SignOpenCallbacks.ResultListener listener) {
        // Each request gets a new handler that carries this attempt's index and the limit.
        service.pollSignStatus(productId, index, brand, new SignStatusHandler(this, listener, index, pollingTimes));
    }

}
