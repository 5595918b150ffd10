/*
 * WithholdSignOperations sends channelId, bindType and appId. SignWithUIFragment may overwrite
 * channelId before signing.
 */
package com.didi.payment.sign.sdk.open.param;

/**
 * What a sign flow needs: the channel, the channel it upgrades to (0 none), the bind type and the
 * channel app's id.
 */
public class SignParam {
    public int channelId;
    public int upgradeChannelId;
    public int bindType;
    public String appId;
}
