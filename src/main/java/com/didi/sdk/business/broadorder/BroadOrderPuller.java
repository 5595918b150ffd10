/*
 * Fetches full details for a pushed broadcast order and, when that fails or the server answers
 * 15011, polls the strive status every 3000 ms until an outcome arrives or the shared cache says
 * to stop. onBroadOrderReceived starts the pull. PullOrderCallback then does one of three things:
 * it refreshes the cache and notifies the listener, it schedules StriveStatusTask, or it reports a
 * null strive result, in two cases after changing the online state. StriveStatusTask cancels
 * outstanding requests and issues a status query; its callback reports the order ready,
 * reschedules the task, or hands the parsed result to the listener. The two request tokens are the
 * shared state that isPulling reads and cancelHandles clears, and every callback checks
 * shouldStopPulling against BroadOrderCache before acting.
 */
package com.didi.sdk.business.broadorder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.SpeechService;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.request.BroadOrderRequester;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.NotificationHelper;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.app.AppStateUtil;

/**
 * Pull order details for broadcast order.
 * <p/>
 * 请求失败或结果未就绪时，3s 后重新查询抢单状态：
 * <li>1. call {@link BroadOrderRequester#pullOrder(BroadOrder, NetRequestCallback)}</li>
 * <li>2. next, call {@link BroadOrderRequester#queryStriveStatus(BroadOrder, NetRequestCallback)}</li>
 */
class BroadOrderPuller {

    private static final String TAG = "BroadOrderPuller -> ";
    /**
     * One callback and one task instance are reused for every order, so stop can pass the very
     * objects that were scheduled to Schedulers.cancel.
     */
    private final PullOrderCallback pullCallback = new PullOrderCallback();
    private final StriveStatusTask striveTask = new StriveStatusTask();
    /**
     * Runnable that calls the empty idle method; it is scheduled after 15 s or 1 h, and again
     * after each top-speed strive query, and cancelled by stop.
     */
    private final Runnable idleTask = BroadOrderPuller::idle;
    private static void idle() {}

    /**
     * Handles returned by BroadOrderRequester for the outstanding pull and strive query; only
     * cancelHandles nulls them, so a finished request keeps isPulling true until stop or the next
     * strive query.
     */
    private Object pullToken;
    private Object striveToken;
    /**
     * Shared cache holding the current order and whether a strive result exists; shouldStopPulling
     * reads it before each step of the loop.
     */
    private final BroadOrderCache orderCache;
    private final OrderListener listener;

    BroadOrderPuller(BroadOrderCache orderCache, OrderListener listener) {
        this.orderCache = orderCache;
        this.listener = listener;
    }

    /**
     * Keeps the pull token so stop can cancel the request; the order's top-speed flag then picks
     * the idle delay below.
     */
    void onBroadOrderReceived(BroadOrder order) {
        log(TAG + "handleBroadOrderReceived -> start pull order " + order.mOid);
        pullToken = BroadOrderRequester.pullOrder(order, pullCallback);

        /*
         * top-speed 单 -> 15s 后调度，非 top-speed -> 1h 后调度
         */
        if (order.isTopSpeed()) {
            // 15 * 1000L is 15000 ms here, against 60 * 60 * 1000L = 3600000 ms for other orders.
            Schedulers.executeOnMainThreadDelay(idleTask, 15 * 1000L);
        } else {
            Schedulers.executeOnMainThreadDelay(idleTask, 60 * 60 * 1000L);
        }
    }

    void stop() {
        // The retry and idle tasks still scheduled are cancelled, then the requests in flight.
        Schedulers.cancel(striveTask);
        Schedulers.cancel(idleTask);

        cancelHandles();
    }

    boolean isPulling() {
        return pullToken != null || striveToken != null;
    }

    /**
     * Each token is cancelled and nulled on its own, so the method works with none, one or both
     * set, and a repeated call does nothing.
     */
    private void cancelHandles() {
        if (pullToken != null) {
            BroadOrderRequester.cancel(pullToken);
            pullToken = null;
        }
        if (striveToken != null) {
            BroadOrderRequester.cancel(striveToken);
            striveToken = null;
        }
    }

    /**
     * The loop ends once the cache holds no order or already has a strive result; checking this
     * first lets late responses and stale scheduled tasks be dropped.
     */
    private boolean shouldStopPulling() {
        return orderCache.getOrder() == null || orderCache.hasStriveResult();
    }

    private static void log(String content) {
        ApiLogger.getInstance().debug(content);
    }

    /* -------------------- interface and innerclass ------------------- */

    interface OrderListener {

        void onOrderReady(BroadOrderPuller puller, BroadOrder order);

        void onStriveResult(BroadOrderPuller puller, BroadOrderStriveResult result);

        void onCancel();
    }

    /**
     * Errors and null responses fall back to polling the strive status after 3000 ms; a non-null
     * response is dispatched by errno in handlePullResult.
     */
    private class PullOrderCallback implements NetRequestCallback<BroadOrderPullResponse> {

        @Override
        public void onReceiveError(String tag, BaseNetResponse error) {
            if (shouldStopPulling()) {
                log(TAG + "PullOrderRequestCallback onReceiveError -> cancel queryStriveStatus."
                        + " (empty order cache || there is broadorder result)");
                return;
            }
            Schedulers.executeOnMainThreadDelay(striveTask, 3000L);
        }

        @Override
        public void onReceiveResponse(String tag, BroadOrderPullResponse response) {
            if (shouldStopPulling()) {
                log(TAG + "PullOrderRequestCallback onReceiveResponse -> cancel handle."
                        + " (empty order cache || there is broadorder result)");
                return;
            }
            if (response != null) {
                handlePullResult(response);
            } else {
                Schedulers.executeOnMainThreadDelay(striveTask, 3000L);
            }
        }

        /**
         * errno 0 posts the cache refresh to the main thread; 15011 polls again in 3000 ms; 15100
         * and 15101 post an online-state change and report a null strive result; any other code is
         * logged and also reported as null.
         */
        private void handlePullResult(final BroadOrderPullResponse response) {
            switch (response.errno) {
                case 0:
                    Schedulers.executeOnMainThread(
                            () -> dispatchOrderReady(response));
                    break;
                case 15011:
                    // 订单未就绪，稍后查询抢单状态
                    Schedulers.executeOnMainThreadDelay(striveTask, 3000L);
                    break;
                case 15100:
                    // FlavorBroadOrderManager receives the raw response before the offline switch
                    // and dialog are posted.
                    FlavorBroadOrderManager.resolvePullOrderResponse(response);
                    Schedulers.executeOnMainThread(() ->
                            applyOfflineStateAndShowDialog(response));
                    listener.onStriveResult(BroadOrderPuller.this, null);
                    break;
                case 15101:
                    Schedulers.executeOnMainThread(() -> applyOfflineState(response));
                    listener.onStriveResult(BroadOrderPuller.this, null);
                    break;
                default:
                    log(TAG + "handlePullResult unknown err code: " + response.errno);
                    listener.onStriveResult(BroadOrderPuller.this, null);
            }
        }

        private void dispatchOrderReady(BroadOrderPullResponse response) {
            // The pulled details replace the pushed order of the same oid (which saves them);
            // the listener is told only then, so a pull for another order never raises onOrderReady.
            if (orderCache.refreshOrder(response.mBroadOrder)) {
                listener.onOrderReady(BroadOrderPuller.this, response.mBroadOrder);
            }
        }

        /**
         * Uses the plain offline parameters, unlike the 15100 path, which uses forEndOffIntervene
         * and also shows a dialog.
         */
        private void applyOfflineState(final BroadOrderPullResponse response) {
            OnlineStateService.getInstance().changeOnlineStatus(
                    OnlineStateServiceProvider.OnlineParams.offline());
        }

        /**
         * apply offline state & show offline dialog
         *
         * @param response {@link BroadOrderPullResponse}
         */
        private void applyOfflineStateAndShowDialog(final BroadOrderPullResponse response) {
            OnlineStateService.getInstance().changeOnlineStatus(
                    OnlineStateServiceProvider.OnlineParams.forEndOffIntervene());
            showInterceptDialog(response);
        }

        /*
         * Android 8.0 及以上，应用在后台且无法被拉起时，改为播报并发通知提醒。
         */
        private void showNoticeAboveAndroidO(BroadOrderPullResponse response) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                log(TAG + "cancel showNoticeAboveAndroidO. (low sys version)");

                return;
            } else if (orderCache.getOrder() == null) {
                log(TAG + "cancel showNoticeAboveAndroidO. (empty order cache)");

                return;
            }
            Context ctx = AppContextService.getInstance().getContext();
            if (AppStateUtil.isAppForeground(ctx)) {
                log(TAG + "cancel showNoticeAboveAndroidO. (app run on foreground)");

                return;
            } else if (AppStateUtil.canResumeFromBackground(ctx)) {
                log(TAG + "cancel showNoticeAboveAndroidO. (can resume app from background)");

                return;
            }
            BroadOrder broadOrder = orderCache.getOrder();
            String ttsMsg = broadOrder.mPlayTxt;
            if (TextUtil.isEmpty(ttsMsg)) {
                log(TAG + "cancel showNoticeAboveAndroidO. (empty tts msg)");

                return;
            }
            // Speech also needs the order's shouldPlayTts flag, but the notification is posted
            // whenever the text is non-empty.
            if (broadOrder.shouldPlayTts()) SpeechService.getInstance().speak(ttsMsg, 3);
            postNotification(ttsMsg);
        }

        /**
         * Fills the string resource with the notice and the app name; the intent targets the
         * custom notify action with flags that open a new task or reset an existing one.
         */
        private void postNotification(final String notice) {
            Context ctx = AppContextService.getInstance().getContext();
            String noticeText = ctx.getString(R.string.push_notification_bg_notice,
                    notice, AppInfoService.getInstance().getAppName());
            Intent startIntent = new Intent("android.intent.action.notify")
                    .addCategory("android.intent.category.notify")
                    .addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            NotificationHelper.Params params = new NotificationHelper.Params(
                    noticeText, true, 0, 1, startIntent);
            // The id is the current time cast to int, so calls made at different milliseconds get
            // different ids and do not replace each other's notices.
            NotificationHelper.notify((int) System.currentTimeMillis(), NotificationHelper.buildNotification(params));
        }

        /**
         * A fallback dialog is built only when the server sent none: errmsg, or the default text
         * when it is empty, fills both message and sub-message, with one auto-dismissing button.
         * The result is stored back on the response and shown on the top activity.
         */
        private void showInterceptDialog(final BroadOrderPullResponse response) {
            if (response.mInterceptPageInfo == null) {
                Resources resources = AppContextService.getInstance().getContext().getResources();
                String strErr;
                if (!TextUtils.isEmpty(response.errmsg)) {
                    strErr = response.errmsg;
                } else {
                    strErr = resources.getString(R.string.driver_sdk_end_off_default_content);
                }
                response.mInterceptPageInfo = new DialogServiceProvider.DialogInfo.Builder()
                        .setTitle(resources.getString(R.string.driver_sdk_end_off_notice))
                        .setMessage(strErr)
                        .setSubMessage(strErr)
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setText(resources.getString(R.string.i_know))
                                .setAutoDismiss(true)
                                .setStyle(2)
                                .build())
                        .build();
            }
            DialogService.getInstance().showDialog(
                    AppContextService.getInstance().getTopActivity(),
                    response.mInterceptPageInfo);
        }
    }

    /**
     * Every retry path schedules this task with a 3000 ms delay, so a status that stays 15011 is
     * queried roughly every 3 s until the cache stops the loop.
     */
    private class StriveStatusTask implements Runnable {

        private final QueryStriveStatusCallback queryCallback = new QueryStriveStatusCallback();

        @Override
        public void run() {
            if (shouldStopPulling()) {
                log(TAG + "cancel queryStriveStatus."
                        + " (empty order cache || there is broadorder result)");
                return;
            }
            log(TAG + "StriveStatusTask run");

            // Drops any outstanding pull or earlier query, so the new token is the only one held.
            cancelHandles();
            // Not null here, because shouldStopPulling has just ruled out an empty cache.
            BroadOrder order = orderCache.getOrder();
            striveToken = BroadOrderRequester.queryStriveStatus(order, queryCallback);

            // top-speed 单：15s 后再调度一次
            if (order.isTopSpeed()) {
                Schedulers.executeOnMainThreadDelay(idleTask, 15 * 1000L);
            }
        }
    }

    /**
     * Receives the status query's raw string body, which BroadOrderStriveResult.parse turns into
     * an errno and result.
     */
    private class QueryStriveStatusCallback implements NetRequestCallback<String> {

        @Override
        public void onReceiveError(String tag, BaseNetResponse error) {
            if (shouldStopPulling()) {
                log(TAG + "QueryStriveStatusCallback onReceiveError -> cancel queryStriveStatus."
                        + " (empty order cache || there is broadorder result)");
                return;
            }
            Schedulers.executeOnMainThreadDelay(striveTask, 3000L);
        }

        @Override
        public void onReceiveResponse(String tag, String response) {
            if (shouldStopPulling()) {
                log(TAG + "cancel handle QueryStriveStatusCallback response."
                        + " (empty order cache || there is broadorder result)");
                return;
            }
            log(TAG + "QueryStriveStatusCallback onReceiveResponse");

            // For example, errno 0 reports the cached order as ready, 15011 retries after 3000 ms,
            // and any other value, such as 15100, passes the parsed result to onStriveResult.
            BroadOrderStriveResult result = BroadOrderStriveResult.parse(response);
            switch (result.errno) {
                case 0:
                    // Unlike the pull path, this does not refresh the cache; it hands over the
                    // order that is already cached.
                    listener.onOrderReady(BroadOrderPuller.this, orderCache.getOrder());
                    break;
                case 15011:
                    Schedulers.executeOnMainThreadDelay(striveTask, 3000L);
                    break;
                default:
                    listener.onStriveResult(BroadOrderPuller.this, result);
            }
        }
    }
}
