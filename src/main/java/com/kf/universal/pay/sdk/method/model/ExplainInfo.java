/*
 * A text and link pair, used by BillInfo for overPriceExplain and prepareExplain.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * An explanation line of the bill (for example why the price is over the estimate) and the page
 * that tells more.
 */
public class ExplainInfo implements Serializable {

    public String text;

    public String url;
}
