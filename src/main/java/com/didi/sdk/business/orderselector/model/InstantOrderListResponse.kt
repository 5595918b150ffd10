/*
 * Gson model of the order list reply. Its data holds the orders with their paging flag and extras,
 * the disable info and an online status response.
 */
package com.didi.sdk.business.orderselector.model

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The reply of the order list: its errno tells which part of data is filled. */
class InstantOrderListResponse : BaseNetResponse() {
    var data: Data? = null

    class Data {
        @SerializedName("order_info")
        var orderInfo: OrderInfo = OrderInfo()
        @SerializedName("disable_info")
        var disableInfo: OrderSelectorDisableInfo? = null
        @SerializedName("online_status_response")
        var onlineStatusResponse: OnlineStateServiceProvider.SetOnlineStatusResponse? = null
    }

    class OrderInfo {
        /**
         * Null when the reply carries none; FetchDataCallbackImpl treats null like an empty list.
         */
        var orders: List<BroadOrder>? = null
        @SerializedName("has_more")
        var hasMore = false
        @SerializedName("extra_info")
        var extraInfo: ExtraInfo? = null
    }

    class ExtraInfo {
        /** Orders the refresh found. */
        var count = 0
        var banners: List<Banner>? = null

        class Banner {
            var image: String? = null
            var url: String? = null
        }
    }
}
