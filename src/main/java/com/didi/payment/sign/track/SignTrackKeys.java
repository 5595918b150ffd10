/*
 * Collects the string keys used for analytics. Event holds event ids for an auto-pay popup,
 * payment-page entries, per-channel binding errors and sign-channel settings clicks and exposures.
 * Param holds field names attached to those events.
 */
package com.didi.payment.sign.track;

public class SignTrackKeys {

    /**
     * The ids are sent verbatim as the event name through SignTracker to OmegaSDK.trackEvent.
     * Renaming a constant changes nothing reported, but editing a string changes the event that is
     * recorded.
     */
    public static class Event {
        // 自动支付弹窗展示
        public static final String AUTOPAY_POPUP_SW = "kf_autopay_popup_sw";
        // 自动支付弹窗关闭按钮点击
        public static final String AUTOPAY_POPUP_CLOSE_CK = "kf_autopay_popup_close_ck";
        // 自动支付-返回按钮点击
        public static final String AUTOPAY_RETURN_BT_CK = "kf_autopay_return_bt_ck";
        // 自动支付中选择支付方式item点击
        public static final String AUTOPAY_PAYWAY_ITEM_CK = "kf_autopay_payway_item_ck";

        /**
         * This is a click event id with no matching exposure key, unlike the paired _ck and _sw
         * entries below it.
         */
        public static final String PAYMENT_INSURED_CK = "tone_p_x_wallet_payment_payment_insured_ck";

        // 特惠返利
        public static final String TEHUIFANLI_CK = "tone_p_x_wallet_payment_tehuifanli_ck";
        // 特惠返利-曝光
        public static final String TEHUIFANLI_SW = "tone_p_x_wallet_payment_tehuifanli_sw";

        // 旅行卡
        public static final String TRAVELCARD_CK = "tone_p_x_wallet_payment_travelcard_ck";
        // 旅行卡-曝光
        public static final String TRAVELCARD_SW = "tone_p_x_wallet_payment_travelcard_sw";

        /**
         * SignTracker.trackError picks among the binding-error keys that follow by channel id; the
         * other keys are passed in by callers of track.
         */
        public static final String PAYMENT_GUIDE_CK = "tone_p_x_wallet_payment_payment_guide_ck";

        // WECHAT_SIGN_ERROR
        public static final String WECHAT_BIND_ERROR = "tong_p_x_password_free_wechat_bind_error";
        // QQ_SIGN_ERROR
        public static final String QQ_BIND_ERROR = "tong_p_x_password_free_qq_bind_error";
        // ALIPAY_SIGN_ERROR
        public static final String ALIPAY_BIND_ERROR = "tong_p_x_password_free_alipay_bind_error";
        // NETBANK_SIGN_ERROR
        public static final String NETBANK_BIND_ERROR = "tong_p_x_password_free_netbank_bind_error";
        // 19PAY_SIGN_ERROR
        public static final String PAY19_BIND_ERROR = "tong_p_x_19pay__bind_error";


        // 免密设置-渠道曝光
        public static final String SIGN_CHANNEL_SW = "kf_payset_sign_channel_sw";
        // 免密设置-渠道开通/取消－点击
        public static final String SIGN_CHANNEL_CK = "kf_payset_sign_channel_ck";
        // 免密设置-渠道免密关闭－点击
        public static final String SIGN_CHANNEL_CLOSE_CK = "kf_payset_sign_channel_close_ck";
        // 免密设置-渠道免密关闭弹窗内取消按钮点击
        public static final String SIGN_CHANNEL_CLOSE_POPUP_CANCEL_CK = "kf_payset_sign_channel_close_popup_cancel_ck";
        // 免密设置-渠道免密关闭弹窗内确认按钮点击
        public static final String SIGN_CHANNEL_CLOSE_POPUP_CONFIRM_CK = "kf_payset_sign_channel_close_popup_confirm_ck";
    }

    /**
     * PASSENGER_ID, CITY_ID and CHANNEL_ID hold the same strings that SignTracker and
     * SignServiceImpl write, so reports and requests use matching field names.
     */
    public static class Param {
        // 用户id
        public static final String PASSENGER_ID = "passenger_id";
        // 城市id
        public static final String CITY_ID = "city_id";
        // 按钮文案
        public static final String BT_TXT = "bt_txt";
        // 是否自动支付
        public static final String AUTO_PAY_STATUS = "auto_pay_status";
        // 支付渠道编号
        public static final String PAY_CHANNEL = "pay_channel";
        // 签约渠道
        public static final String CHANNEL_ID = "channel_id";
    }
}
