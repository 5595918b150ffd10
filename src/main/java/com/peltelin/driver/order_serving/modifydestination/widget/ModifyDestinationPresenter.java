/*
 * Runs the driver-side prompt for a destination change. A receiver registered with
 * ModifyDestinationHelper in onCreate gets change requests and results. A valid request is stored,
 * shown as a dialog, and given a countdown. The driver can accept or reject; if the countdown
 * reaches zero, the change is accepted under the passenger role. sendReply lets only one reply be
 * in flight, and it pauses the countdown rather than ending it. A result push resets everything
 * and tells the listener to finish. onDestroy unregisters the receiver and disposes the timer.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.modifydestination.request.ModifyDestinationRequest;
import com.peltelin.driver.order_serving.modifydestination.timer.CountdownTimer;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.EventTracker;

class ModifyDestinationPresenter extends IPresenter<ModifyDestinationView> implements CountdownTimer.TickListener {

    private static final String TAG = "ModifyDestinationPresenter -> ";
    private CountdownTimer countdownTimer;
    private final ModifyDestinationMsgReceiver msgReceiver = new ModifyDestinationMsgReceiver();
    private RequestModifyDestinationModel requestModel;
    /**
     * Non-null while a reply call is in flight. sendReply refuses to send another until it is
     * cleared.
     */
    Object pendingRequest;
    final ModifyDestinationViewFactory.Listener listener;

    ModifyDestinationPresenter(Context context, ModifyDestinationViewFactory.Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModifyDestinationHelper.registerReceiver(msgReceiver);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the timer is disposed, so no new request can start a countdown
        // during teardown.
        ModifyDestinationHelper.unregisterReceiver(msgReceiver);
        cancelCountdown();
        super.onDestroy();
    }

    private void startCountdown(int timeInSeconds) {
        // 关闭之前的计时器
        cancelCountdown();

        countdownTimer = new CountdownTimer(timeInSeconds, this);
        countdownTimer.start();
    }

    /**
     * Dispose, not pause, so the old timer can never fire again; a new CountdownTimer is needed
     * afterwards.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.dispose();
            countdownTimer = null;
        }
    }

    /**
     * Pausing keeps the time left, so resumeCountdown can carry on from the same second.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
    }

    final void resumeCountdown() {
        if (countdownTimer != null) {
            countdownTimer.resume();
        }
    }

    @Override
    public void onTick(long remainingMillis) {
        // Integer division rounds down, so 2999 ms shows 2 and 999 ms gives 0. The last partial
        // second therefore ends the countdown.
        int secondsLeft = (int) (remainingMillis / 1000);
        if (secondsLeft > 0) {
            mView.updateCountDown(secondsLeft);
        } else {
            //显示时间结束
            mView.updateCountDown(0);
            // Reaching zero accepts the change under the passenger role. If the tick and the
            // finish callback both report zero, pendingRequest blocks the second send.
            sendReply(ModifyDestinationRequest.STATUS_ACCEPT, ModifyDestinationRequest.ROLE_PASSENGER);
        }
    }

    void sendReply(int status, int role) {
        if (pendingRequest != null) {
            ApiLogger.getInstance().log(TAG + "Cancel sendReply. (requesting)");
            return;
        }
        if (requestModel == null) {
            ApiLogger.getInstance().log(TAG + "Cancel sendReply. (empty mReqModifyModel)");
            return;
        }

        NOrderInfo curInfo = OrderCache.getInstance().getCurrentOrder();
        // Stops only when there is no current order, or when the current order is this request's
        // order and is illegal. A current order with a different id does not stop the reply.
        if (curInfo == null || (TextUtils.equals(requestModel.oid, curInfo.mOrderId) && curInfo.isIllegal())) {
            ApiLogger.getInstance().log(TAG + "Cancel sendReply. (illegal order)");
            return;
        }

        // The dialog is hidden and the countdown paused before sending. Because the countdown is
        // paused, not disposed, it can be resumed later.
        hideView();
        stopCountdown();

        // The handle is kept both to block duplicate replies and so cancelRequest can abort the
        // call.
        pendingRequest = new ModifyDestinationRequest().sendReply(requestModel.oid, requestModel.updateId, status, role,
                new PresenterReplyCallback(this, role));
    }

    private void cancelRequest() {
        if (pendingRequest != null) {
            new ModifyDestinationRequest().cancel(pendingRequest);
            pendingRequest = null;
        }
    }

    private void hideView() {
        if (mView != null) {
            mView.dismissDialog();
        }
    }

    final void dismissDialog() {
        if (mView != null) {
            mView.dismissDialog();
        }
    }

    public void rejectDestination() {
        sendReply(ModifyDestinationRequest.STATUS_REJECT, ModifyDestinationRequest.ROLE_DRIVER);
        // The click is tracked even when sendReply returned early, with a null oid if no request
        // has been stored.
        EventTracker.trackRejectClick(requestModel != null ? requestModel.oid : null);
    }

    public void acceptDestination() {
        sendReply(ModifyDestinationRequest.STATUS_ACCEPT, ModifyDestinationRequest.ROLE_DRIVER);
        EventTracker.trackAcceptClick(requestModel != null ? requestModel.oid : null);
    }

    private class ModifyDestinationMsgReceiver extends ModifyDestinationHelper.ModifyDestinationReceiver {
        @Override
        protected void onRequestModify(RequestModifyDestinationModel model) {
            if (mView == null) {
                ApiLogger.getInstance().log(TAG + "Failed to handle onRequestModify. (mView is null)");
                return;
            }
            // A request with no display time, or with neither title nor content, resets the whole
            // prompt instead of showing an empty dialog.
            if (model.showTimeInSeconds <= 0 || (TextUtil.isEmpty(model.showTitle) && TextUtil.isEmpty(model.showContent))) {
                reset();
                return;
            }

            // Stored before the dialog and countdown start, so an early accept, reject or timeout
            // has a request to answer.
            requestModel = model;
            EventTracker.trackRequestShown(model.oid);
            mView.showInterceptDialog(model.showTitle, model.showContent, model.buttons, model.hookInfo);
            startCountdown(model.showTimeInSeconds);
            listener.contactService();
        }

        @Override
        protected void onGetModifyResult(ModifyDestinationResultModel resultModel) {
            // With no view attached, the result is only logged and the prompt state is left as it
            // is.
            if (mView == null) {
                ApiLogger.getInstance().log(TAG + "Failed to handle onGetModifyResult. (mView is null)");
                return;
            }

            //取消计时器
            reset();
        }

        /**
         * Cancels any in-flight reply, closes the dialog and disposes the countdown, then asks the
         * listener to finish.
         */
        private void reset() {
            cancelRequest();
            dismissDialog();
            cancelCountdown();
            listener.finish();
        }
    }

    /**
     * Turns network callbacks into success or failure. Success needs a non-null response with
     * errno 0 and non-null data. Network errors call onFailure with null, and any other response
     * calls onFailure with that response.
     */
    abstract static class ReplyCallback implements NetRequestCallback<ModifyDestinationReplyResponse> {

        abstract void onSuccess(ModifyDestinationReplyResponse response);

        abstract void onFailure(ModifyDestinationReplyResponse response);

        @Override
        public void onReceiveError(String s, BaseNetResponse baseNetResponse) {
            onFailure(null);
        }

        @Override
        public void onReceiveResponse(String s, ModifyDestinationReplyResponse modifyDestinationReplyResponse) {
            // For example, a response with errno 0 but null data still counts as a failure.
            if (modifyDestinationReplyResponse != null
                    && modifyDestinationReplyResponse.errno == 0
                    && modifyDestinationReplyResponse.data != null) {
                onSuccess(modifyDestinationReplyResponse);
            } else {
                onFailure(modifyDestinationReplyResponse);
            }
        }
    }
}
