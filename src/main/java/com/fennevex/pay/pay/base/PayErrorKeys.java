/*
 * Holds six public string constants that other pay code can reference by name; the class has no
 * state or behaviour of its own.
 */
package com.fennevex.pay.pay.base;

public  class PayErrorKeys {

    public static final String KEY_RPC_SERVICE_INIT_ERROR = "rpcServiceInitError";
    public static final String KEY_UNKNOWN = "unKnow";
    public static final String KEY_NETWORK_ERROR = "networkError";

    public static final String KEY_REQUEST_ERROR = "requestError";
    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_GATHER_PAY = "gather_didi_pay";

}
