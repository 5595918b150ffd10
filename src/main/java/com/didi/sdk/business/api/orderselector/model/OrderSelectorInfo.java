/*
 * Joins the IM order info and order info contracts and adds availability plus start and end points
 * for an order.
 */
package com.didi.sdk.business.api.orderselector.model;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.OrderProvider;

public interface OrderSelectorInfo extends IMServiceProvider.IMOrderInfo, OrderProvider.OrderInfo {

    boolean isAvailable();

    MapServiceProvider.Poi getStartPoi();

    MapServiceProvider.Poi getEndPoi();
}
