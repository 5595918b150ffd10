package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * A card or package sold with the ride (times card, member card): its kind and the trade that
 * buys it.
 */
public class GoodsInfo implements Serializable {

    public int type;

    public String outTradeId;
}
