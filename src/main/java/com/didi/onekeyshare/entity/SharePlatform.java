/*
 * Lists the two share targets, each with a fixed name string that getName returns.
 */
package com.didi.onekeyshare.entity;

/**
 * The platforms a one-key share goes to, each with the name the share panel asks for.
 */
public enum SharePlatform {
    WXCHAT_PLATFORM("Wechat"),
    WXMOMENTS_PLATFORM("WechatMoments");

    /**
     * This is separate from name(), which returns the constant's own identifier.
     */
    private final String name;

    SharePlatform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
