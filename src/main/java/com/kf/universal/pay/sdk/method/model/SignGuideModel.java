/*
 * The type of UniversalPayChannelResponse.signGuideModel and of PayParamObject.signData, filled by
 * Gson from the pay server's reply. Apart from channelId, which is a public field, every field is
 * private and read through a getter. The one thing the client can change is dismissed, through
 * setDismissed.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The free-pay sign guide a pay channel row can carry: the bubble on the row and the dialog
 * offered at pay time.
 */
public class SignGuideModel implements Serializable {

    /**
     * Public, so it can be set directly and also read through getChannelId. Gson fills the private
     * fields below by reflection, so they need no setters.
     */
    public int channelId;
    private int payChannel;
    private boolean isSigned;
    private boolean isAllowance;
    /** Closed by the user or finished by signing. */
    private boolean dismissed;
    private String content;
    private String title;
    private String subtitle;
    private String bubbleText;
    private String imageUrl;
    private String buttonText;
    private String logoUrl;
    private String directText;

    public int getChannelId() {
        return channelId;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public boolean isAllowance() {
        return isAllowance;
    }

    /**
     * Changes this object only. The flag is not transient, so it travels along when the object is
     * serialized.
     */
    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBubbleText() {
        return bubbleText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getDirectText() {
        return directText;
    }
}
