/*
 * Rejects params without an order id and otherwise stores them in a static field shared by the
 * whole process; getPayParams and getConfig return that same object.
 */
package com.kf.universal.base.params;

import android.text.TextUtils;

import com.kf.universal.open.param.UniversalPayParams;

/**
 * Checks the pay params a page or panel is opened with and keeps the last valid ones, which the
 * tracking and the views read.
 */
public final class ParamsValidator {

    /**
     * Null until the first successful validate.
     */
    public static UniversalPayParams payParams;

    private ParamsValidator() {
    }

    /**
     * @throws IllegalArgumentException when there are no params or no order id
     */
    public static void validate(UniversalPayParams params) {
        // isEmpty treats null and empty alike; a rejected call throws before the store, so the
        // previously valid params stay.
        if (params == null || TextUtils.isEmpty(params.oid)) {
            throw new IllegalArgumentException("UniversalPayParams needs an order id (oid)");
        }
        payParams = params;
    }

    public static UniversalPayParams getPayParams() {
        return payParams;
    }

    public static UniversalPayParams getConfig() {
        return payParams;
    }
}
