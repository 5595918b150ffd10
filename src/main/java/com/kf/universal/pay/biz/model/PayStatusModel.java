/*
 * Plain data holder for a pay-status reply: a status code, a finer detail code and the server's
 * message text.
 */
package com.kf.universal.pay.biz.model;

/**
 * The order's pay status as the server reports it (1 unpaid, 2 paying, 3/5 paid, 4 failed,
 * 7 closed, 8 getting the bill).
 */
public class PayStatusModel {

    public int payStatus;

    public int payStatusDetail;

    public String statusMsg;
}
