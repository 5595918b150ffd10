/*
 * Declares only OrderInfo: the id, status and product id common to every order type.
 */
package com.didi.sdk.business.api;

/**
 * The driver's orders as the parts of the SDK see them.
 */
public interface OrderProvider {

    /** What every kind of order tells. */
    interface OrderInfo {
        String getOrderId();

        int getOrderStatus();

        int getProductId();
    }
}
