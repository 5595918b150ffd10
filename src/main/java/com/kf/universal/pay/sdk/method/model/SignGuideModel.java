package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The free-pay sign guide a pay channel row can carry.
 */
public class SignGuideModel implements Serializable {

    public int channelId;

    public int getChannelId() {
        return channelId;
    }
}
