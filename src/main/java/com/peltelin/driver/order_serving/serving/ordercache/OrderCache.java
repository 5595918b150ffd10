/*
 * Two concurrent maps keyed by order id keep the served orders and their pricing data. A volatile
 * field points at the order served now. Saving an order makes it current, removing that same
 * object clears it, and the update methods change cached orders in place, so every holder of that
 * NOrderInfo sees the change.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The orders the app serves, by order id, in memory: the serving page saves the order it loads,
 * which becomes the current one, the serving steps read and update it, and a finished order is
 * removed.
 */
public final class OrderCache {

    /**
     * Built once when the class loads, so every caller shares the same maps without any locking.
     */
    private static final OrderCache INSTANCE = new OrderCache();

    /**
     * ConcurrentHashMap rejects null keys and values, which is why every write below checks for
     * null first.
     */
    private final Map<String, NOrderInfo> orders = new ConcurrentHashMap<>();
    /** The pricing rules of each order, as the realtime fee push last sent them. */
    private final Map<String, String> plutusData = new ConcurrentHashMap<>();
    /** The order served now: the last one saved, until it is removed. */
    private volatile NOrderInfo currentOrder;

    private OrderCache() {
    }

    public static OrderCache getInstance() {
        return INSTANCE;
    }

    /**
     * A null id returns null here, because ConcurrentHashMap.get(null) would throw.
     */
    public NOrderInfo getOrder(String oid) {
        return oid == null ? null : orders.get(oid);
    }

    /**
     * An order with no id is ignored and does not become current. Saving an id that is already
     * cached replaces the entry.
     */
    public void saveOrder(NOrderInfo order) {
        if (order != null && order.mOrderId != null) {
            orders.put(order.mOrderId, order);
            currentOrder = order;
        }
    }

    public void removeOrder(String oid) {
        if (oid != null) {
            NOrderInfo removed = orders.remove(oid);
            // The current order is cleared only when the object removed is the current one. For
            // example, after saving A and then B, removing A leaves B current.
            if (removed != null && removed == currentOrder) {
                currentOrder = null;
            }
        }
    }

    public void cachePlutusData(String oid, String data) {
        if (oid != null && data != null) {
            plutusData.put(oid, data);
        }
    }

    /** Records on the order served now (oid) the serial order taken during it. */
    public void cacheOrder(String oid, String serialOid) {
        // Does nothing when the order is not cached.
        NOrderInfo order = getOrder(oid);
        if (order != null) {
            order.serialOid = serialOid;
        }
    }

    public NOrderInfo getCurrentOrder() {
        return currentOrder;
    }

    /**
     * Changes only the cached object, and does nothing when the id is not cached.
     */
    public void updateOrderStatus(String oid, int status) {
        NOrderInfo order = getOrder(oid);
        if (order != null) {
            order.mStatus = status;
        }
    }
}
