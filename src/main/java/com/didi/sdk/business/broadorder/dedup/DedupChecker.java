/*
 * Remembers recent order ids in an insertion-ordered set, under the object lock, so the first
 * sighting of an id records it and any later sighting reports a duplicate.
 */
package com.didi.sdk.business.broadorder.dedup;

import android.text.TextUtils;

import com.didi.sdk.business.broadorder.model.BroadOrder;

import java.util.LinkedHashSet;
import java.util.Iterator;

/**
 * Remembers the ids of the latest pushed broadcast orders, so an order pushed twice (by both push
 * channels, or resent) is handled once.
 */
public class DedupChecker {

    static final int MAX_REMEMBERED = 32;

    private final LinkedHashSet<String> seen = new LinkedHashSet<>();

    /** True when the order's id was seen before; otherwise remembers it. An order without id counts as a duplicate. */
    public synchronized boolean isDuplicate(BroadOrder order) {
        if (order == null || TextUtils.isEmpty(order.getOid())) {
            return true;
        }
        if (!seen.add(order.getOid())) {
            return true;
        }
        // Adding the 33rd distinct id evicts the oldest, so that first id would count as new
        // again.
        if (seen.size() > MAX_REMEMBERED) {
            Iterator<String> oldest = seen.iterator();
            oldest.next();
            oldest.remove();
        }
        return false;
    }
}
