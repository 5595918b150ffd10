/*
 * Carried in BillInfo.goodsInfo. Prices are strings shown as sent. selected is an int flag rather
 * than a boolean, and type is a plain int with no named values here.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * A card or package sold with the ride (times card, member card): its kind and the trade that
 * buys it.
 */
public class GoodsInfo implements Serializable {

    public int type;

    public String outTradeId;

    public String goodsId;
    /** 1 when the user has put it in the order. */
    public int selected;
    public String title;
    public String goodsName;
    public String goodsDesc;
    public String price;
    public String priceTitle;
    public String originPrice;
    /** The page that tells more about it. */
    public String goodsUrl;
    public String goodsIcon;
}
