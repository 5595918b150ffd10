/*
 * Service API for the broad-order feature, covering several tasks: whether it is serving, the
 * current order read directly or observed as LiveData, and whether an Activity may show it. It
 * also handles intents, gives a BigInteger score for an order at a given priority, and sets the
 * order status.
 */
package com.didi.sdk.business.api.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.BroadOrderSetting;
import com.didi.sdk.business.api.broadorder.model.OrderInfo;
import com.didichuxing.foundation.service.annotation.ServiceApi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.math.BigInteger;

@ServiceApi
public interface BroadOrderServiceProvider {

    boolean isServing();

    OrderInfo getOrderInfo();

    LiveData<OrderInfo> getOrderLiveData();

    boolean canShow(Activity activity);

    boolean handleIntent(FragmentActivity activity, Intent intent);

    BigInteger computeScore(OrderInfo orderInfo, int priority);

    void setOrderStatus(int status);

    BroadOrderSetting.TagResolver getTagResolver();

    enum OrderFilteringPolicy {
        DISCARD
    }

    /**
     * Retained at runtime and limited to types, so the policy placed on a class can be read
     * through reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface OrderFilterAnnotation {
        OrderFilteringPolicy value();
    }
}
