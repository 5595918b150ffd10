/*
 * Holds the inputs for one check in plain fields. The public fields are set directly. The
 * package-private extra info, guide title and text, and identity host are set only through the
 * three setters below.
 */
package com.didichuxing.diface;

/** One face check's request: the business, the user's token, its session and where it runs. */
public class DiFaceParam {

    public int biz;
    public int bizCode;
    public String token;
    public String bizSession;
    public String latitude;
    public String longitude;
    String bizExtraInfo;
    String guideTitle;
    String guideContent;
    String identityUrlHost;

    public void setBizExtraInfo(String bizExtraInfo) {
        this.bizExtraInfo = bizExtraInfo;
    }

    public void setGuides(String title, String content) {
        guideTitle = title;
        guideContent = content;
    }

    public void setIdentityUrlHost(String host) {
        identityUrlHost = host;
    }
}
