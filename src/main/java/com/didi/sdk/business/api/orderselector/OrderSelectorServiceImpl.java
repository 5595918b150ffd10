/*
 * Singleton that forwards both provider calls to an implementation found through the service
 * loader. When no implementation is found, showSelector does nothing and getPageTagProvider
 * returns null.
 */
package com.didi.sdk.business.api.orderselector;

import android.content.Context;

import com.didi.sdk.business.api.BroadOrderSetting;

public final class OrderSelectorServiceImpl implements OrderSelectorServiceProvider {

    /**
     * Looked up and cast once, when the single instance is built; it may be null, so every call
     * checks it first.
     */
    private final OrderSelectorServiceProvider delegate = (OrderSelectorServiceProvider) com.didichuxing.foundation.service.ServiceLoader
            .load(OrderSelectorServiceProvider.class).get();

    private OrderSelectorServiceImpl() {}

    /**
     * The holder class is initialized only on the first getInstance call, so the instance and its
     * lookup are created once, lazily, under the JVM's class initialization lock.
     */
    private static final class InstanceHolder {
        static final OrderSelectorServiceImpl INSTANCE = new OrderSelectorServiceImpl();
    }

    public static final OrderSelectorServiceImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final void showSelector(int from, Context context, String token, String phone, String cartypes,
            String oids) {
        if (delegate != null)
            delegate.showSelector(from, context, token, phone, cartypes, oids);
    }

    @Override
    public final BroadOrderSetting.PageTagProvider getPageTagProvider() {
        if (delegate != null)
            return delegate.getPageTagProvider();
        return null;
    }
}
