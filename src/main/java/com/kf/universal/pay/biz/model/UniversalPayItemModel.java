/*
 * One pay channel row built from the server's channel data, with a mutable selection state that
 * the view and the pay button read. The class is Serializable, so every non-transient field,
 * signGuide and contracts included, must hold serializable values when the row is serialized.
 */
package com.kf.universal.pay.biz.model;

import java.io.Serializable;

/**
 * One pay channel row. State 1 is selected, 2 not selected, 0 and 4 disabled.
 */
public class UniversalPayItemModel implements Serializable {

    public int id;
    public String name;
    public String iconURL;
    public String descFirstLine;

    /** Of the finance row: the cashier's app id, merchant, limit and sale scene. */
    public String cashierAppId;
    public String merchantId;
    public String limitPay;
    public String saleScene;
    public String orderId;

    public com.kf.universal.pay.sdk.method.model.SignGuideModel signGuide;

    /** How a click on the row acts: 1 unchecks (when canCancel), 2 checks, 3 opens url. */
    public int payType;
    /**
     * Set from can_cancel == 1 when the row is built from server data.
     */
    public boolean canCancel;
    public String url;
    public boolean needSign;
    /** Folded away until the user asks to see every channel. */
    public boolean isHidden;
    public String realNameStatus;
    /** The title of the contracts the user agrees to by paying with this channel. */
    public String agreementTitle;
    public java.util.List<com.kf.universal.pay.sdk.method.model.AgreementInfo.AgreementContract> contracts;

    /**
     * Private and changed only through setState; getPayBtnModel checks it to decide whether any
     * channel is chosen.
     */
    private int state;

    public int getPayType() {
        return payType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
