/*
 * Gson model that takes errno and errmsg from BaseNetResponse and adds data with four blocks.
 * isIntercepted needs data, then interceptData, then intercept equal to 1; a missing block or any
 * other value means not intercepted.
 */
package com.didi.sdk.business.modesettings.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The driver's listen-mode settings as the server sends them; the same shape goes back when they are
 * saved.
 */
public class ListenModeResponse extends BaseNetResponse {
    public ResponseData data;

    /** The server held the save back behind a dialog (its hook info) that the driver must answer. */
    public boolean isIntercepted() {
        return data != null && data.interceptData != null && data.interceptData.intercept == 1;
    }

    public static class ResponseData {
        @SerializedName("other_data")
        public OtherData otherData;
        @SerializedName("real_order")
        public RealOrder realOrder;
        @SerializedName("fiter_order")
        public FiterOrder fiterOrder;
        @SerializedName("intercept_data")
        public InterceptData interceptData;
    }

    public static class InterceptData {
        public int intercept;
        @SerializedName("hook_info")
        public DialogServiceProvider.DialogInfo hookInfo;
    }
}
