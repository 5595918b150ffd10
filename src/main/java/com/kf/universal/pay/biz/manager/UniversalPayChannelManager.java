/*
 * Classifies a channel id by fixed literal sets; the two sets share no id, so an id is in at most
 * one of them, and any unlisted id is in neither.
 */
package com.kf.universal.pay.biz.manager;

/**
 * Sorts pay channel ids: the platform's own funds (prepaid card 118, balance 126) and the outside
 * channels (WeChat 127/133/194, Alipay 128/134, FinPay 182, month pay 308/408).
 */
public final class UniversalPayChannelManager {

    private UniversalPayChannelManager() {
    }

    public static boolean isPlatformPayChannel(int channelId) {
        return channelId == 118 || channelId == 126;
    }

    public static boolean isThirdPayChannel(int channelId) {
        // Fall-through cases: every listed id reaches the same true.
        switch (channelId) {
            case 127:
            case 128:
            case 133:
            case 134:
            case 182:
            case 194:
            case 308:
            case 408:
                return true;
            default:
                return false;
        }
    }
}
