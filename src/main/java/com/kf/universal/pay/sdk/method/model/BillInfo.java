/*
 * The bill of one order as the pay server sends it, both inside PayInfo.billBasic and as the whole
 * reply of getBillDetail, decoded by Gson through PayRpcApi. shouldPayFee and promoFee are whole
 * cents, so 1250 means 12.50, while the other amounts are strings shown as sent. feeDetailList
 * holds trees of FeeDetail lines and deductionList flat DeductionInfo lines. The shown nested
 * types are Serializable too, which serializing the whole bill needs.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;
import java.util.List;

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
    /** The fee lines; the bill card shows the first as its total. */
    public List<FeeDetail> feeDetailList;
    public List<DeductionInfo> deductionList;
    public String totalFeeBeforeDiscount;
    public String totalFeeDesc;
    /** The prepaid part of the bill and the page that explains it. */
    public ExplainInfo prepareExplain;
    /** The page where the user asks about the fee, or the question and answer shown instead. */
    public String questionUrl;
    public String priceExplainQuestion;
    public String priceExplainAnswer;
}
