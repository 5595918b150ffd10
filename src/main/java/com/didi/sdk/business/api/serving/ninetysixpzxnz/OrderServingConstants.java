/*
 * Groups string keys in nested interfaces, one set for action names and one for parameter keys.
 */
package com.didi.sdk.business.api.serving.ninetysixpzxnz;

public interface OrderServingConstants {

    interface Keys {
        /**
         * Receivers must compare these strings exactly; note that ACTION_GET_PAYMENT's value is
         * uppercase, unlike the lowercase values beside it.
         */
        interface ActionNames {
            String ACTION_ORDER_STATUS_ERROR = "action_order_status_error";
            String ACTION_ORDER_FINISH_SUCCESS = "action_order_finish_success";
            String ACTION_ORDER_SERVING_ACTIVITY_FINISHED = "action_order_serving_activity_finished";
            String ACTION_ORDER_CANCELED_BY_DRIVER = "action_order_canceled_by_driver";
            String ACTION_ORDER_STATUS_CHANGED = "action_order_status_changed";
            String ACTION_ORDER_CANCEL_BY_PASSENGER = "action_order_cancel_by_passenger";
            String ACTION_GET_PAYMENT = "ACTION_GET_PAYMENT";
        }

        /**
         * Key strings for passing order data; IS_ORDER_PRE_FINISHED's value is camelCase, while
         * the others are snake_case.
         */
        interface OrderParams {
            public static final String PARAMS_DATA = "params_data";
            public static final String PARAMS_OID = "params_oid";
            public static final String PARAMS_TRAVEL_ID = "params_travel_id";
            public static final String PARAMS_PAY_STATUS = "params_pay_status";
            public static final String ORDER_PASSENGER_ID = "order_passenger_id";
            public static final String O_STATE = "o_state";
            public static final String IM_PRODUCT_ID = "im_product_id";
            public static final String ORDER_BUSINESS_ID = "order_business_id";
            public static final String IS_ORDER_PRE_FINISHED = "isOrderPreFinished";
        }
    }

}
