/*
 * Base of every decoded reply; NetClient also builds one itself for each failure it reports, with
 * errno set and errmsg holding the exception text.
 */
package com.didi.sdk.foundation.net;

/**
 * The fields every reply of the driver server has: errno 0 is success, errmsg tells the error.
 * A request that got no readable reply is reported with errno {@link #ERRNO_NET}.
 */
public class BaseNetResponse {

    public static final int ERRNO_NET = -1;

    public int errno;
    public String errmsg;
}
