/*
 * Adds the refused order's id to the base errno and errmsg fields.
 */
package com.didi.sdk.business.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/** The reply to refusing a broadcast order. */
public class BroadOrderRefuseResponse extends BaseNetResponse {
    public String oid;
}
