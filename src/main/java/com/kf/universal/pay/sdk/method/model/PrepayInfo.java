/*
 * The data of PayRpcApi.prepay once PayRpcCallback unwraps it. resultType says whether the order
 * is already settled or a channel has to act next. The input a channel needs comes as a string
 * (payString), a loose map (wxParams) or a typed object (monthPayParams).
 */
package com.kf.universal.pay.sdk.method.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The pay server's answer to prepay: what the chosen channel is to do next.
 */
public class PrepayInfo implements Serializable {

    /** 2 and 4 paid, 3 paid after signing, 5 closed; otherwise the channel pays. */
    public int resultType;
    public int payChannel;
    /** The outside channel's pay string (Alipay's order string). */
    public String payString;
    /** WeChat's pay request fields (appid, partnerid, prepayid, package, noncestr, timestamp, sign). */
    public java.util.HashMap<String, Object> wxParams;
    public MonthPayParams monthPayParams;

    /** The month-pay order the Hebe SDK pays. */
    public static class MonthPayParams implements Serializable {
        public String orderId;
        public String bizInfo;
        public long actualAmount;
        public String contractInfo;

        /**
         * Builds a new Gson on each call, and Gson leaves out null fields by default: orderId "a"
         * with actualAmount 100 gives {"orderId":"a","actualAmount":100}. bizInfo and contractInfo
         * go in as escaped JSON strings, not as nested objects.
         */
        public String toJson() {
            return new Gson().toJson(this);
        }
    }
}
