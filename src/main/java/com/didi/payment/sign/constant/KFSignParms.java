package com.didi.payment.sign.constant;

import java.io.Serializable;

/**
 * What a sign page is opened with: the bind type (sign scene) the wallet is asked about and, for
 * the half-layer page, the one channel to sign.
 */
public class KFSignParms implements Serializable {
    public int bindType;
    public int channelId;
}
