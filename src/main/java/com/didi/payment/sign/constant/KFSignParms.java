/*
 * It is serializable, so it can travel inside an Intent. SignHalfLayerActivity compares each
 * listed channel against channelId, while bindType names which contracts are asked about.
 */
package com.didi.payment.sign.constant;

import java.io.Serializable;

/**
 * What a sign page is opened with: the bind type (sign scene) the wallet is asked about and, for
 * the half-layer page, the one channel to sign.
 */
public class KFSignParms implements Serializable {
    public int bindType;
    public int channelId;
    /** The caller's token and common request params, for the sign flow's event. */
    public String token;
    public java.util.Map<String, Object> requestParams;
}
