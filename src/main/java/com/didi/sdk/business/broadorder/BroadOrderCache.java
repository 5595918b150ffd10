/*
 * Holds the broadcast order currently on offer and the outcome of striving for or refusing it,
 * each in its own MutableLiveData, alongside a key-value storage opened under a name built from
 * the logged-in uid. The cache observes its own order LiveData, so every order change, including
 * the null written by clear, goes through saveOrder to a disk-I/O task: a non-null order goes to
 * NotifyOrderJsonTask and null goes to NotifyOrderListenerTask. Result posts are gated so that
 * only results for the cached order id reach observers, and only until the first strive result or
 * refuse success. clear resets the order and every result slot and cancels any pending speech
 * task.
 */
package com.didi.sdk.business.broadorder;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.StorageServiceProvider;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.BroadOrderApi;
import com.didi.sdk.business.api.SpeechService;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.broadorder.model.OrderInfo;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.tools.utils.Schedulers;
import com.google.gson.Gson;

/**
 * 缓存抢单结果
 * 1、抢单成功
 * 2、被抢单
 * 3、抢单失败
 * 4、订单取消
 */
public class BroadOrderCache implements Observer<BroadOrder> {

    private static final String LOG_PREFIX = "BroadOrderCache -> ";
    /**
     * Sentinel for "no speech task held"; releasePendingToken compares against it before
     * cancelling anything.
     */
    private static final int NO_TOKEN = -1;

    /**
     * Receives saveStriveTime only when a strive success passes the post gate.
     */
    private StriveTimeStore controller;
    private final MutableLiveData<BroadOrder> orderLiveData = new MutableLiveData<>();
    private final MutableLiveData<OrderInfo> orderInfoLiveData = new MutableLiveData<>();
    /**
     * A non-null value in any of the five strive slots below makes hasStriveResult true, which
     * blocks every further result post until clear resets them.
     */
    private final MutableLiveData<BroadOrderStriveResult> striveSucceedData = new MutableLiveData<>();
    private final MutableLiveData<BroadOrderStriveResult> striveOrderedData = new MutableLiveData<>();
    private final MutableLiveData<BroadOrderStriveResult> striveFailedData = new MutableLiveData<>();
    private final MutableLiveData<BroadOrderStriveResult> canceledApiData = new MutableLiveData<>();
    private final MutableLiveData<BroadOrderResultCancelled> canceledPushData = new MutableLiveData<>();
    /**
     * A non-null refuse success also blocks further posts, while a refuse failure never does.
     */
    private final MutableLiveData<BroadOrderRefuseResponse> refuseSucceedData = new MutableLiveData<>();
    private final MutableLiveData<BroadOrderRefuseResponse> refuseFailedData = new MutableLiveData<>();
    /**
     * Id of a SpeechService task kept so it can be cancelled on replacement or clear; NO_TOKEN
     * when none is held.
     */
    private int pendingToken = NO_TOKEN;

    /**
     * Opened once with "broadOrderCache" plus the uid read at construction; being final, it is not
     * reopened if the login changes later.
     */
    final StorageServiceProvider.Storage storage;

    /**
     * orderLiveData calls this synchronously on each setValue because the constructor registers
     * the cache as its observer, so setOrder produces two calls: null from clear, then the new
     * order.
     */
    @Override
    public void onChanged(@Nullable final BroadOrder broadOrder) {
        saveOrder(broadOrder);
    }

    /**
     * A null order, as written by clear, schedules the listener task instead of storing anything.
     */
    public void saveOrder(@Nullable BroadOrder broadOrder) {
        if (broadOrder != null) {
            storeOrder(broadOrder);
        } else {
            notifyOrderListener();
        }
    }

    public BroadOrderCache(StriveTimeStore controller) {
        this.controller = controller;
        storage = KVStorageService.getInstance().getStorage("broadOrderCache" + LoginService.getInstance().getUid());
        // observeForever must be called on the main thread, so construction on another thread
        // posts the registration to the main thread instead of doing it inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            orderLiveData.observeForever(this);
        } else {
            Schedulers.executeOnMainThread(new Runnable() {
                @Override
                public void run() {
                    observeOrderLiveData();
                }
            });
        }
    }

    /**
     * Cancels any speech task still held before keeping the new token, so at most one token is
     * tracked at a time.
     */
    void replacePendingToken(int token) {
        releasePendingToken();
        pendingToken = token;
    }

    public BroadOrder getLocalOrder() {
        return loadOrderFromLocal();
    }

    /**
     * Parses the JSON kept under "order" with Gson and marks it as recovered; any parse failure is
     * logged and yields null. An expired order also yields null and schedules the same listener
     * task a cleared order does.
     */
    private BroadOrder loadOrderFromLocal() {
        BroadOrder broadOrder = null;
        if (storage.contains("order")) {
            try {
                broadOrder = new Gson().fromJson(storage.getString("order", null), BroadOrder.class);
                broadOrder.isRecoveryFromCache = true;
            } catch (Exception e) {
                logDebug(LOG_PREFIX + "loadOrderFromLocal exception: " + e.getLocalizedMessage());
            }
        }
        if (broadOrder == null) {
            return null;
        }

        if (broadOrder.isExpired()) {
            logDebug(LOG_PREFIX + "loadOrderFromLocal cancel -> expired");
            notifyOrderListener();
            return null;
        } else {
            logDebug(LOG_PREFIX + "loadOrderFromLocal -> cached");
            return broadOrder;
        }
    }

    /**
     * Orders for which isHhOrderSelectorOrder is true are never handed to the JSON task.
     */
    private void storeOrder(@NonNull final BroadOrder broadOrder) {
        if (FlavorBroadOrderManager.isHhOrderSelectorOrder(broadOrder)) {
            logDebug(LOG_PREFIX + "storeOrder cancel -> isFromHhOrderSelector");
            return;
        }

        Schedulers.executeOnDiskIO(new NotifyOrderJsonTask(this, broadOrder));
    }

    private void notifyOrderListener() {
        Schedulers.executeOnDiskIO(new NotifyOrderListenerTask(this));
    }

    private void observeOrderLiveData() {
        orderLiveData.observeForever(this);
    }

    /**
     * Returns the in-memory value only; getLocalOrder reads the stored copy and applies the expiry
     * check.
     */
    public BroadOrder getOrder() {
        return orderLiveData.getValue();
    }

    public LiveData<BroadOrder> getOrderLiveData() {
        return orderLiveData;
    }

    public LiveData<OrderInfo> getOwnerLiveData() {
        return orderInfoLiveData;
    }

    /**
     * clear runs first, so earlier results and the pending speech token are dropped before the new
     * order is published; like every setValue here, this must run on the main thread.
     */
    public void setOrder(BroadOrder broadOrder) {
        logDebug(LOG_PREFIX + "setOrder " + broadOrder.mOid);
        clear();
        orderLiveData.setValue(broadOrder);
    }

    //同一订单时替换缓存，并保留原有的拉取类型、接收时间和缓存恢复标记
    boolean refreshOrder(BroadOrder broadOrder) {
        boolean isUpdate = false;
        BroadOrder orderCache = orderLiveData.getValue();
        // When nothing is cached or the ids differ, nothing changes and false is returned. Unlike
        // setOrder, this keeps the result slots, so after a strive success for "A", refreshing "A"
        // still blocks further results.
        if (orderCache != null && orderCache.mOid.equals(broadOrder.mOid)) {
            logDebug(LOG_PREFIX + "refreshOrder " + broadOrder.mOid);
            //从新设置需要的属性
            broadOrder.mPullType = orderCache.mPullType;
            broadOrder.receiveTime = orderCache.receiveTime;
            broadOrder.isRecoveryFromCache = orderCache.isRecoveryFromCache;
            orderLiveData.setValue(broadOrder);
            isUpdate = true;
        }
        return isUpdate;
    }


    //抢单成功
    public void postResultStriveSucceed(BroadOrderStriveResult striveSucceed) {
        // Strive time and the API notification come before setValue, because observers such as
        // TopSpeedOrderProcessor run synchronously inside it and may clear the cache.
        if (!isPostResultEnabled(striveSucceed.getOrderID())) {
            return;
        }

        logDebug(LOG_PREFIX + "postResultStriveSucceed");
        controller.saveStriveTime();
        BroadOrderApi.getInstance().onStriveSucceed(striveSucceed.getOrderID());
        striveSucceedData.setValue(striveSucceed);
    }

    //接口返回订单取消
    public void postResultOrderCanceledFromApi(BroadOrderStriveResult striveCanceled) {
        if (!isPostResultEnabled(striveCanceled.getOrderID())) {
            return;
        }

        logDebug(LOG_PREFIX + "postResultOrderCanceledFromApi");
        // The order is read again after publishing, and the AssignOtherStrived filter request is
        // sent only if an order is still cached.
        canceledApiData.setValue(striveCanceled);
        BroadOrder order = getOrder();
        if (order != null) {
            BroadOrderManager.getInstance().sendFilterRequest(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived
                    .getValue());
        }
    }

    /**
     * 推送订单取消
     */
    public void postResultOrderCanceledFromPush(BroadOrderResultCancelled orderResultCancelled) {
        if (!isPostResultEnabled(orderResultCancelled.mOrderId)) {
            return;
        }

        logDebug(LOG_PREFIX + "postResultOrderCanceledFromPush");
        canceledPushData.setValue(orderResultCancelled);
        BroadOrder order = getOrder();
        if (order != null) {
            BroadOrderManager.getInstance().sendFilterRequest(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived
                    .getValue());
        }
    }

    //订单已被抢
    public void postResultOrderStrived(BroadOrderStriveResult striveOrdred) {
        if (!isPostResultEnabled(striveOrdred.getOrderID())) {
            return;
        }

        logDebug(LOG_PREFIX + "postResultOrderStrived");
        striveOrderedData.setValue(striveOrdred);
        BroadOrder order = getOrder();
        if (order != null) {
            BroadOrderManager.getInstance().sendFilterRequest(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived
                    .getValue());
        }
    }

    /**
     * 抢单失败
     */
    public void postResultStriveFailed(BroadOrderStriveResult striveResult) {
        if (!isPostResultEnabled(striveResult.getOrderID())) {
            return;
        }

        logDebug(LOG_PREFIX + "postResultStrivedFailed");
        striveFailedData.setValue(striveResult);
        BroadOrder order = getOrder();
        if (order != null) {
            BroadOrderManager.getInstance().sendFilterRequest(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived
                    .getValue());
        }
    }

    /**
     * 拒绝成功
     */
    public void postResultRefuseSucceed(BroadOrderRefuseResponse refuseResponse) {
        if (!isPostResultEnabled(refuseResponse.oid)) {
            return;
        }

        logDebug(LOG_PREFIX + "postResultRefuseSucceed");
        refuseSucceedData.setValue(refuseResponse);
    }

    /**
     * 拒绝失败
     */
    public void postResultRefuseFailed(BroadOrderRefuseResponse refuseResponse) {
        // Only the order id is checked here, so a refuse failure is posted even after another
        // result. Because it does not count as a result, a later refuse success or strive result
        // for the same order still passes.
        if (!isSameOrder(refuseResponse.oid)) {
            return;
        }

        logDebug(LOG_PREFIX + "postResultRefuseFailed");
        refuseFailedData.setValue(refuseResponse);
    }

    public LiveData<BroadOrderStriveResult> getStriveSucceedLiveData() {
        return striveSucceedData;
    }

    public LiveData<BroadOrderStriveResult> getCanceledApiLiveData() {
        return canceledApiData;
    }

    public LiveData<BroadOrderResultCancelled> getCanceledPushLiveData() {
        return canceledPushData;
    }

    public LiveData<BroadOrderStriveResult> getStriveOrderedLiveData() {
        return striveOrderedData;
    }

    public LiveData<BroadOrderStriveResult> getStriveFailedLiveData() {
        return striveFailedData;
    }

    public LiveData<BroadOrderRefuseResponse> getRefuseSucceedLiveData() {
        return refuseSucceedData;
    }

    public LiveData<BroadOrderRefuseResponse> getRefuseFailedLiveData() {
        return refuseFailedData;
    }

    private boolean isPostResultEnabled(String oid) {
        // Example: with "A" cached and striveFailed already set, a strive success for "A" is
        // dropped; a result for "B" is dropped whatever the slots hold.
        boolean result = isSameOrder(oid) && !hasStriveOrRefuseResult();
        logDebug(LOG_PREFIX + "postResultEnable " + result);
        return result;
    }

    /**
     * 表示已经有了 成功\取消\错误\抢单或放弃
     */
    private boolean hasStriveOrRefuseResult() {
        if (hasStriveResult()) {
            logDebug(LOG_PREFIX + "isThereStriveOrRefuseResult: has received result");
            return true;
        }
        if (isOrderRefused()) {
            logDebug(LOG_PREFIX + "isThereStriveOrRefuseResult: has refused");
            return true;
        }
        logDebug(LOG_PREFIX + "isThereStriveOrRefuseResult: false");
        return false;
    }

    private boolean isSameOrder(String oid) {
        BroadOrder order = getOrder();
        if (order == null) {
            logDebug(LOG_PREFIX + "isTheSameOrder. false (illegal order cache)");
            return false;
        }
        if (!order.mOid.equals(oid)) {
            logDebug(LOG_PREFIX + "isTheSameOrder. false (oid mismatch)");
            return false;
        }

        logDebug(LOG_PREFIX + "isTheSameOrder true");
        return true;
    }

    /**
     * True if any of the five strive slots holds a value; refuse results are checked separately by
     * isOrderRefused.
     */
    boolean hasStriveResult() {
        boolean r1 = striveSucceedData.getValue() != null;
        boolean r2 = canceledApiData.getValue() != null;
        boolean r3 = canceledPushData.getValue() != null;
        boolean r4 = striveOrderedData.getValue() != null;
        boolean r5 = striveFailedData.getValue() != null;
        logDebug(LOG_PREFIX + "isThereStriveResult " + r1 + ", " + r2 + ", " + r3 + ", " + r4 + ", " + r5);

        boolean result = r1 || r2 || r3 || r4 || r5;
        logDebug(LOG_PREFIX + "isThereStriveResult " + result);
        return result;
    }

    private boolean isOrderRefused() {
        boolean result = refuseSucceedData.getValue() != null;
        logDebug(LOG_PREFIX + "isOrderRefused " + result);
        return result;
    }

    /**
     * Nulls the order and all seven result slots but not orderInfoLiveData; nulling the order also
     * fires onChanged, which schedules the listener task.
     */
    public void clear() {
        logDebug("BroadOrderCache -> clear ");
        orderLiveData.setValue(null);
        striveSucceedData.setValue(null);
        canceledApiData.setValue(null);
        canceledPushData.setValue(null);
        striveOrderedData.setValue(null);
        striveFailedData.setValue(null);
        refuseSucceedData.setValue(null);
        refuseFailedData.setValue(null);
        releasePendingToken();
    }

    private void releasePendingToken() {
        if (pendingToken != NO_TOKEN) {
            SpeechService.getInstance().cancelTask(pendingToken);
            pendingToken = NO_TOKEN;
        }
    }

    private static void logDebug(String message) {
        ApiLogger.getInstance().debug(message);
    }
}
