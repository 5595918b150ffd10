/*
 * Reports a driver's order refusal to the SecurityReportServiceProvider the registry returns,
 * resolved once when the single instance is first built; without a provider the call is dropped
 * silently.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * What the driver did with an order, handed on to the registered
 * {@link SecurityReportServiceProvider} as its security events; nothing happens when none is
 * registered.
 */
public final class OrderApi {

    private final SecurityReportServiceProvider securityReport = ServiceLoader.load(SecurityReportServiceProvider.class).get();

    private OrderApi() {
    }

    private static final class Holder {
        static final OrderApi INSTANCE = new OrderApi();
    }

    public static OrderApi getInstance() {
        return Holder.INSTANCE;
    }

    /** The driver refused the order of that id. */
    public void onRefuseOrder(String orderId) {
        if (securityReport != null) {
            // The orderId is passed on unchecked, so a null or empty id reaches the provider
            // unchanged.
            securityReport.recordRefuseOrder(orderId);
        }
    }
}
