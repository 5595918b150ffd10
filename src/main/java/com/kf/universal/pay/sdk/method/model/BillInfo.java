package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The bill of an order: its total and what is deducted and explained.
 */
public class BillInfo implements Serializable {

    public String title;
    public String subTitle;
    /** The amount to pay, in cents. */
    public long shouldPayFee;
    /** The amount the discounts take off, in cents. */
    public long promoFee;
    public String totalFeeText;
    public String needPayText;
    public String prepaidText;
    public String promoDescLeft;
    public String promoDescRight;
    public ActionType[] actionTypes;
    public String priceExplain;
    public String priceExplainUrl;
    public String prepayDeductText;
    public String prepayDeductUrl;
    public ExplainInfo overPriceExplain;
    public String iconUrl;
    public int scene;
    public GoodsInfo goodsInfo;
    /** 1 shows the driver's confirm-arrival style. */
    public int confirmArrival;
}
