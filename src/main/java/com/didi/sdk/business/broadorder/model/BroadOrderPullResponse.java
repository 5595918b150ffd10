/*
 * Reads the pulled order from data, and reads end_off_scene and intercept_page_info from the
 * reply's top level, beside the same keys inside the order.
 */
package com.didi.sdk.business.broadorder.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/** The reply to pulling a pushed order's detail. */
public class BroadOrderPullResponse extends BaseNetResponse {
    @SerializedName("data")
    public BroadOrder mBroadOrder;
    @SerializedName("end_off_scene")
    public int mEndOffScene;
    @SerializedName("intercept_page_info")
    public DialogServiceProvider.DialogInfo mInterceptPageInfo;
}
