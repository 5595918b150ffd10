/*
 * Answers business identity by delegation: the company id comes from AppInfoService and the Wx key
 * from the WxAppId in PayService's config.
 */
package com.didi.sdk.business.api;

/**
 * The business the app runs for: its company id, WeChat key and the channel it was installed from.
 */
public final class BusinessConfig {
    private static final BusinessConfig INSTANCE = new BusinessConfig();

    private volatile String channel;

    private BusinessConfig() {
    }

    public static BusinessConfig getInstance() {
        return INSTANCE;
    }

    public String getCompanyId() {
        return AppInfoService.getInstance().getCompanyId();
    }

    public String getWxKey() {
        PayService pay = PayService.getInstance();
        // Null when PayService has no config, so callers must handle a missing key.
        return pay.getConfig() == null ? null : pay.getConfig().getWxAppId();
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
