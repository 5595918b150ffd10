/*
 * String constants for Omega tracking: EventIds holds the event names passed to TrackHelper.track,
 * and Keys holds the parameter names placed in the event maps. Nothing here is computed or stored
 * at runtime.
 */
package com.kf.universal.base.track;

/**
 * Serves only as a namespace for its two nested constant classes.
 */
public class Tracking {

    /**
     * Event names are sent verbatim as the Omega event id, so changing a value changes which event
     * is reported. Values mix case inside a name, as in payWay and payIt, and must be copied
     * exactly.
     */
    public static class EventIds {
        /**
         * The first four ids share the fin_pay_xzyf_cashier prefix, while the rest start with kf_.
         */
        public static final String CASHIER_SW = "fin_pay_xzyf_cashier_sw";
        public static final String CASHIER_POLICY_SELECTBOX_CK = "fin_pay_xzyf_cashier_policy_selectbox_ck";
        public static final String CASHIER_CONTRACT_CK = "fin_pay_xzyf_cashier_contract_ck";
        public static final String CASHIER_CONTRACT_SW = "fin_pay_xzyf_cashier_contract_sw";
        public static final String PAYWAY_CK = "kf_pay_payWay_ck";
        public static final String ECONOMIC_CARD_SW = "kf_pay_economic_card_sw";
        public static final String ECONOMIC_CARD_BUTTON_CK = "kf_pay_economic_card_button_ck";
        public static final String DEFAULT_CHANNEL = "kf_pay_default_channel";
        public static final String BILL_SW = "kf_pay_bill_sw";
        public static final String GOODS_TAG_SW = "kf_pay_goods_tag_sw";
        public static final String GOODS_ICON_CK = "kf_pay_goods_icon_ck";
        public static final String PAYIT_CK = "kf_pay_payIt_ck";
        public static final String PAYIT_SUCCESS_SW = "kf_pay_payIt_success_sw";
        public static final String FEEWARNING_SW = "kf_pay_feeWarning_sw";
        public static final String FEEWARNING_CK = "kf_pay_feewarning_ck";
        public static final String PAGE_BILL_CK = "kf_pay_page_bill_ck";
        public static final String PAGE_BILL_REFUND_CK = "kf_pay_page_bill_refund_ck";
        /**
         * These four ids use the kf_end_price prefix instead of kf_pay.
         */
        public static final String END_PRICE_EXPLAIN_CK = "kf_end_price_explain_ck";
        public static final String END_PRICE_QUESTIONS_CK = "kf_end_price_questions_ck";
        public static final String END_PRICE_EXPLAIN_SW = "kf_end_price_explain_sw";
        public static final String END_PRICE_QUESTIONS_SW = "kf_end_price_questions_sw";
        /**
         * Ids from here to the end of the class share the kf_bubble prefix, split into prePay and
         * payWay groups.
         */
        public static final String BUBBLE_PREPAY_SW = "kf_bubble_prePay_sw";
        public static final String BUBBLE_PREPAY_OK_CK = "kf_bubble_prePay_ok_ck";
        public static final String BUBBLE_PREPAY_AGREE_CK = "kf_bubble_prePay_agree_ck";
        public static final String BUBBLE_PREPAY_ITEM_CK = "kf_bubble_prePay_item_ck";
        public static final String BUBBLE_PREPAY_MONTHPAY_SW = "kf_bubble_prePay_monthPay_sw";

        public static final String BUBBLE_PAYWAY_SW = "kf_bubble_payWay_sw";
        public static final String BUBBLE_PAYWAY_OK_CK = "kf_bubble_payWay_ok_ck";
        public static final String BUBBLE_PAYWAY_ITEM_CK = "kf_bubble_payWay_item_ck";
    }

    /**
     * Keys written into the map handed to OmegaSDK.trackEvent; their string values become the
     * reported field names.
     */
    public static class Keys {
        /**
         * TrackHelper.track fills BUSINESS_ID, ORDER_ID, ORDER_STATUS, CAR_LEVEL and SOURCE itself
         * whenever pay params exist, overwriting caller values for those keys. The other keys are
         * set only by code that builds the map.
         */
        public static final String BUSINESS_ID = "business_id";
        public static final String ORDER_ID = "order_id";
        public static final String SCENE = "scene";
        public static final String CAR_LEVEL = "carlevel";
        public static final String SOURCE = "source";
        public static final String DEFAULT_CHECKBOX = "default_checkbox";
        public static final String CONTRACT_NAME = "contract_name";
        public static final String AUTHORIZATION_STATUS = "authorization_status";
        public static final String ORDER_STATUS = "order_status";
        public static final String PAY_MODEL = "pay_model";
        public static final String TITLE = "title";
        public static final String STATUS = "status";
        public static final String DETAIL_ID = "detail_id";
        public static final String REALNAME_NAME = "realname_name";
        public static final String REALNAME_STATUS = "realname_status";
        public static final String BILL_STATUS = "bill_status";
        public static final String SKU_TYPE = "sku_type";
        public static final String SKU_ID = "sku_id";
        public static final String PAY_CHANNEL = "pay_channel";
        public static final String FEE_TIP_TYPE = "fee_tip_type";
        public static final String PAGE = "page";
        public static final String TYPE = "type";
        public static final String CASH_SHOW_STATUS = "cash_show_status";
        public static final String PAY_TYPE = "pay_type";
    }
}
