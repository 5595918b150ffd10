/*
 * Service API for an order filter: it exposes its configuration and filter type, and accepts or
 * rejects any order object.
 */
package com.didi.sdk.business.api.broadorder;

import com.didi.sdk.business.api.broadorder.model.FilterConfig;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didichuxing.foundation.service.annotation.ServiceApi;

@ServiceApi
public interface BroadOrderFilter {

    FilterConfig getOption();
    DriverOrderFilterType getFilterType();

    boolean accepts(Object contortedOrder);
}
