/*
 * The generic envelope that Gson fills for every pay reply; PayRpcCallback unwraps it by errno.
 */
package com.kf.universal.pay.sdk.net;

/**
 * The pay server's reply: errno 0 carries data, any other errno says why not.
 */
public class PayResponse<T> {

    public int errno;
    public String errmsg;
    public T data;
}
