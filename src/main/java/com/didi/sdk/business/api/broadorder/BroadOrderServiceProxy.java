/*
 * Gives callers one process-wide access point to the broad-order provider, so call sites need no
 * null checks of their own. The provider is looked up once, when the singleton is built, and kept
 * for the instance's lifetime. Each method passes its arguments on unchanged. When the lookup gave
 * null, boolean methods return false, object methods return null and setOrderStatus does nothing.
 */
package com.didi.sdk.business.api.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.BroadOrderSetting;
import com.didi.sdk.business.api.broadorder.model.OrderInfo;
import com.didichuxing.foundation.service.ServiceFactory;

import java.math.BigInteger;

/**
 * Forwards to the registered {@link BroadOrderServiceProvider}; answers false or null when none is registered.
 */
public final class BroadOrderServiceProxy implements BroadOrderServiceProvider {
    /**
     * Fixed at construction, so a provider registered after the first getInstance call is never
     * picked up by this instance.
     */
    private final BroadOrderServiceProvider delegate;

    private BroadOrderServiceProxy() {
        super();
        this.delegate = ServiceFactory.create(BroadOrderServiceProvider.class).get();
    }

    /**
     * The JVM initializes this holder exactly once, on the first getInstance call, so the service
     * lookup runs lazily and a single time even with concurrent callers.
     */
    private static final class ServiceProxyHolder {
        static final BroadOrderServiceProxy INSTANCE = new BroadOrderServiceProxy();
    }

    public static final BroadOrderServiceProxy getInstance() {
        return ServiceProxyHolder.INSTANCE;
    }

    @Override
    public final boolean isServing() {
        return delegate != null && delegate.isServing();
    }

    @Override
    public final OrderInfo getOrderInfo() {
        return delegate != null ? delegate.getOrderInfo() : null;
    }

    @Override
    public final LiveData<OrderInfo> getOrderLiveData() {
        return delegate != null ? delegate.getOrderLiveData() : null;
    }

    @Override
    public final boolean canShow(Activity activity) {
        return delegate != null && delegate.canShow(activity);
    }

    @Override
    public final boolean handleIntent(FragmentActivity activity, Intent intent) {
        return delegate != null && delegate.handleIntent(activity, intent);
    }

    @Override
    public final BigInteger computeScore(OrderInfo orderInfo, int flag) {
        return delegate != null ? delegate.computeScore(orderInfo, flag) : null;
    }

    @Override
    public final void setOrderStatus(int status) {
        if (delegate != null) {
            delegate.setOrderStatus(status);
        }
    }

    @Override
    public final BroadOrderSetting.TagResolver getTagResolver() {
        return delegate != null ? delegate.getTagResolver() : null;
    }
}
