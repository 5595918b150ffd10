/*
 * Carried in PayInfo.billDetail: two arrays of channel rows and the pay button's text; a missing
 * array stays null.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The channels an order can be paid with, the app's own and the outside ones.
 */
public class DetailBill implements Serializable {

    public UniversalPayChannelResponse[] internalChannels;
    public UniversalPayChannelResponse[] externalChannels;
    public String payBtnText;
}
