/*
 * One row of DetailBill's channel arrays. selected, canSelect and can_cancel are int flags, unlike
 * the boolean needSign and needPasswd. contracts reuses AgreementInfo's contract type.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * One pay channel as the pay server lists it.
 */
public class UniversalPayChannelResponse implements Serializable {

    public int channel_id;
    public String channel_name;
    public String icon_url;
    public String desc;
    public int selected;
    public int canSelect;
    public int pay_type;
    public int can_cancel;
    public String url;
    public boolean needSign;
    public boolean needPasswd;
    public SignGuideModel signGuideModel;
    public String realNameStatus;
    public String agreementTitle;
    public java.util.List<AgreementInfo.AgreementContract> contracts;
}
