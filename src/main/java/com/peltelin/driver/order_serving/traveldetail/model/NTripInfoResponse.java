/*
 * Gson fills this trip reply: a travel list of orders, each with its detail, its passenger, its
 * messaging fields, the cancel timing, and its operations and their alerts. Gson matches fields by
 * their exact names, so renaming a field stops it from being filled. A key missing from the reply
 * leaves the field at null, 0 or false.
 */
package com.peltelin.driver.order_serving.traveldetail.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;

import java.util.List;

/**
 * The trip of an order as dOrderTripInfo/index sends it: its orders (the first is shown) with the
 * passenger, the order's state and the operations the driver may run on it.
 */
public class NTripInfoResponse extends BaseNetResponse {

    /**
     * Null when the reply has no travel_list key.
     */
    public TravelDetail travel_list;

    public static class TravelDetail {
        /**
         * The list can be null or empty, and then there is no first order to show.
         */
        public List<OrderInfo> order_list;
        /** The operation that takes the driver offline, if the trip offers it. */
        public Operation set_offline;
    }

    public static class OrderInfo {
        public OrderDetail order_detail;
        public Passenger passenger;
        /**
         * A missing key leaves this at 0.
         */
        public long im_passenger_id;
        public String imSecretKey;
        public int imProductId;
        /** The text shown once the free cancel time is over. */
        public String cancel_desc;
        /** Seconds left in which the driver cancels without responsibility; 0 none. */
        public long cancel_countdown;
        /**
         * The driver's operations on this order, each with its own alert and disabled state.
         */
        public List<Operation> operations;
    }

    public static class OrderDetail {
        public String oid;
        /**
         * A plain int from the reply. Its values are not mapped here.
         */
        public int status;
        public String area;
        public String strive_car_level;
        public int bussines_id;
        public String from_name;
        public String to_name;
    }

    public static class Passenger {
        public String nickname;
        public String headpic;
    }

    public static class Operation {
        public String text;
        /** 6 cancel page, 9 report, 10 and 21 cancel-trip broadcast, 20 handled on any button. */
        public int page_type;
        /**
         * When true, disabledTips holds the text that goes with it.
         */
        public boolean disabled;
        public String disabledTips;
        public OperationAlert alert;

        /**
         * True only when the reply carried an alert object, whatever that object's type.
         */
        public boolean hasAlert() {
            return alert != null;
        }
    }

    public static class OperationAlert {
        /** 1 to 3 a dialog, 4 nothing more, else a toast. */
        public int type;
        /**
         * tts and msg are separate texts on the same alert.
         */
        public String tts;
        public String msg;
        public String btn_cancel;
        public String btn_submit;
        /**
         * The alert's submit action carries this URL.
         */
        public String submit_url;
        /**
         * A dialog description that Gson fills as a whole from the reply.
         */
        public DialogServiceProvider.DialogInfo hook_info;
    }
}
