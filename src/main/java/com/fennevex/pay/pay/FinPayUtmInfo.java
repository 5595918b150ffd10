package com.fennevex.pay.pay;

import java.io.Serializable;

/** Where a payment came from, added to the FinPay web pages' addresses. */
public class FinPayUtmInfo implements Serializable {
    private String utmSource;
    private String utmMedium;
    private String utmCampaign;
    private String channelId;

    public String getUtmSource() {
        return utmSource;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public String getChannelId() {
        return channelId;
    }
}
