/*
 * The channel, sign and password needs, and sign data chosen for prepay; PayHttpManager.prepay
 * sends only its channelId.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The channel chosen to pay with, read from the cached pay info.
 */
public class PayParamObject implements Serializable {

    public int channelId;
    public boolean needSign;
    public boolean needPwd;
    public SignGuideModel signData;
}
