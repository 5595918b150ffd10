/*
 * Holds data only: the constructor fixes the order and channel, and getters read them. The utm
 * fields are package-private, so same-package code such as the Builder of HebePayKfParams fills
 * them. Any of these values may be null.
 */
package com.garmetro.finance.hebe;

import java.util.List;

/**
 * What the host hands the SDK for one session: the order, the channel and the utm fields sent
 * with its web pages.
 */
public class HebePayParams {
    private String orderId;
    private String channelId;
    /**
     * Written only from this package; left null when the builder's setter was not called.
     */
    String utmSource;
    String utmMedium;
    String utmCampaign;
    String utmContent;

    public HebePayParams(String orderId, String channelId) {
        this.orderId = orderId;
        this.channelId = channelId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public String getUtmContent() {
        return utmContent;
    }

    /** The identity screen's texts, as JSON from the server. */
    public static class BizInfo {
        public String sdkButtonTitle;
        public String sdkAgreementTitle;
        public List<Protocol> agreements;
    }

    /**
     * One agreement in BizInfo's list: its name and url.
     */
    public static class Protocol {
        public String name;
        public String url;
    }
}
