/*
 * Opens the online service page through WebService, and tags the request with the order's id when
 * an order is given.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelInfo;
import com.peltelin.driver.util.ConfigUtil;

/**
 * Contact about an order: the online service page the server config names (customer_service_url),
 * opened for the order ("oid=<order id>").
 */
public final class ContactService {

    private static final ContactService INSTANCE = new ContactService();

    private ContactService() {
    }

    public static ContactService getInstance() {
        return INSTANCE;
    }

    /** Does nothing while the server config names no page. */
    public void openContact(Activity activity, TripEndCancelInfo info) {
        // With no activity there is nothing to open the page from, so the call returns early.
        if (activity == null) {
            return;
        }
        // For example, order 123 gives the query "oid=123". Without info the query is null.
        String query = info != null ? "oid=" + info.oid : null;
        WebService.getInstance().openWebPage(activity, ConfigUtil.getValue("customer_service_url"),
                new WebOptions.Params.Builder().setQuery(query).build());
    }
}
