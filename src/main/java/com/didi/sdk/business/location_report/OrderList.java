/*
 * Holds the order filters in insertion order. It checks an order against them and stops at the
 * first filter that accepts it. A match either triggers scoring through BroadOrderServiceProxy or
 * yields that filter's options.
 */
package com.didi.sdk.business.location_report;

import com.didi.sdk.business.api.broadorder.BroadOrderFilter;
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProxy;
import com.didi.sdk.business.api.broadorder.model.FilterConfig;
import com.didi.sdk.business.api.broadorder.model.FilterOrder;
import com.didi.sdk.business.api.broadorder.model.OrderInfo;

import java.util.ArrayList;

public class OrderList {

    private final ArrayList<BroadOrderFilter> orders = new ArrayList<>();

    public synchronized boolean addOrder(BroadOrderFilter order) {
        // Null filters are rejected, so the iteration loops never see a null element.
        if (order == null) {
            return false;
        } else {
            return orders.add(order);
        }
    }

    public boolean filterOrder(OrderInfo order) {
        // A null order counts as matched and is not scored.
        if (order == null) {
            return true;
        }

        CollectReportService.logInfo("filterOrder OrderId:" + order.getOrderId());

        if (orders.size() <= 0) {
            return false;
        }

        // Only the first accepting filter computes a score, with its own filter type. Filters
        // after it are not consulted.
        for (BroadOrderFilter ordersFilter : orders) {
            boolean accepts = ordersFilter.accepts(order);

            if (accepts) {
                BroadOrderServiceProxy.getInstance().computeScore(order, ordersFilter.getFilterType().getValue());
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the options of the first filter that accepts the order. Returns null when no filter
     * accepts it or the list is empty.
     */
    public FilterConfig findFilterType(FilterOrder order) {
        if (orders.size() <= 0) {
            return null;
        }

        for (BroadOrderFilter ordersFilter : orders) {
            if (ordersFilter.accepts(order)) {
                return ordersFilter.getOption();
            }
        }

        return null;
    }
}
