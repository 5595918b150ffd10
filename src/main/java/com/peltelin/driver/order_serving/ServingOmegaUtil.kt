/*
 * Groups string page-type constants for the serving, more, cancel, trip, bill and trip-end pages
 * in a companion object, so callers read them as compile-time constants without creating an
 * instance.
 */
package com.peltelin.driver.order_serving

class ServingOmegaUtil {
    companion object {

        /**
         * 服务中订单通用页面
         */
        const val PAGE_TYPE_ORDER_SERVING = "order_serving"

        /**
         * 显示更多页面
         */
        const val PAGE_TYPE_ORDER_SERVING_MORE = "order_serving_more"

        /**
         * 显示取消页面
         */
        const val PAGE_TYPE_TRIP_CANCEL = "trip_cancel"

        /**
         * 行程通用页面
         */
        const val PAGE_TYPE_ORDER_SERVING_AS_TRIP = "trip"


        /**
         * 账单页面
         */
        const val PAGE_TYPE_ORDER_SERVING_BILL = "order_serving_bill"

        /**
         * 行程结束页面
         */
        const val PAGE_TYPE_TRIP_END = "trip_end"
    }
}
