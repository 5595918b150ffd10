/*
 * The data of getPayInfo and changePayInfo, unwrapped from PayResponse by PayRpcCallback.
 * payStatus gives the state, billBasic and billDetail give the bill and its channels, and extra is
 * an untyped raw map.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The pay server's answer for one order: its pay state, its bill and the channels it can pay with.
 */
public class PayInfo implements Serializable {

    /** 1 unpaid, 2 paying, 3 and 5 paid, 4 failed, 7 closed, 8 bill being made. */
    public int payStatus;
    public int payStatusDetail;
    public String statusMsg;
    public String toast_message;

    public BillInfo billBasic;
    public DetailBill billDetail;
    public AgreementInfo contractInfo;
    public HashMap extra;
}
