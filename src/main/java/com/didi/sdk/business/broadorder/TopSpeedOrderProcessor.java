/*
 * Moves a successfully strived order straight into serving. The processor subscribes to the
 * cache's strive-success LiveData when it is constructed. For a success result that matches the
 * cached order id, that is not an HH order-selector order, and has striveType 1 or an order pull
 * type of 4, it dismisses popups and dialogs, passes the order to successToServing and clears the
 * cache. parseTopSpeedInfo separately takes a TopSpeedInfo out of an Intent under TOP_SPEED_KEY.
 */
package com.didi.sdk.business.broadorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.broadorder.model.TopSpeedInfo;
import com.didi.sdk.business.view.DialogHelper;
import com.didi.sdk.foundation.tools.PopupManager;

/**
 * 抢单成功后直接进入服务中
 */
class TopSpeedOrderProcessor implements Observer<BroadOrderStriveResult> {
    public final static String TOP_SPEED_KEY = "topSpeed";
    private final static String TAG = "TopSpeedOrderProcessor";
    private final BroadOrderCache owner;

    @Override
    public void onChanged(@Nullable final BroadOrderStriveResult result) {
        onResult(result);
    }

    TopSpeedOrderProcessor(BroadOrderCache broadOrderCache) {
        owner = broadOrderCache;
        // observeForever must be called on the main thread, and the subscription is never removed
        // here.
        owner.getStriveSucceedLiveData().observeForever(this);
    }

    public void onResult(BroadOrderStriveResult result) {
        if (result == null) {
            return;
        }

        if (result.getStriveOrderResultCode() != StriveOrderResultCode.SUCCESS) {
            return;
        }

        BroadOrder order = owner.getOrder();
        // Example: with "A" cached, a success result for "B" is only logged and ignored.
        if (order == null || !TextUtils.equals(order.mOid, result.getOrderID())) {
            ApiLogger.getInstance().debug(TAG, "onChanged cancelled. order is null or orderId mismatch."
                + " cached oid = " + (order != null ? order.getOrderId() : null) + ", resultOid = " + result.getOrderID());
            return;
        }

        if (FlavorBroadOrderManager.isHhOrderSelectorOrder(order)) {
            ApiLogger.getInstance().debug(TAG, "onChanged cancelled. isHhOrderSelectorOrder");
            return;
        }

        ApiLogger.getInstance().debug(TAG, "onChanged -> result.striveType = " + result.striveType + ", order.mPullType = " + order.mPullType);
        // Either condition is enough: striveType 1 with any pull type, or pull type 4 with any
        // striveType.
        if (result.striveType == 1 || order.mPullType == 4) {
            processOrderToServing(order);
        }
    }

    void processOrderToServing(BroadOrder order) {
        ApiLogger.getInstance().debug(TAG, "processOrderToServing: " + order.getOrderId());
        PopupManager.getInstance().dismiss();
        DialogHelper.getInstance().dismissAll();
        FlavorBroadOrderManager.successToServing(order);
        // Clearing empties the cached order, so later results for this order fail isSameOrder in
        // the cache and are dropped.
        owner.clear();
    }

    TopSpeedInfo parseTopSpeedInfo(@NonNull Intent data) {
        TopSpeedInfo topSpeedInfo = null;
        Bundle extras = data.getExtras();
        if (extras != null) {
            Parcelable object = extras.getParcelable(TOP_SPEED_KEY);
            // A missing extra or one of another type leaves the Intent untouched and returns null.
            if (object instanceof TopSpeedInfo) {
                topSpeedInfo = (TopSpeedInfo) object;
                extras.remove(TOP_SPEED_KEY);
                // Intent.getExtras returns a copy of the bundle, so the extra also has to be
                // removed from the Intent itself for it to be consumed only once.
                data.removeExtra(TOP_SPEED_KEY);
            }
        }
        return topSpeedInfo;
    }
}
