/*
 * Carries one page address, handed unchanged to the WebBillIntent constructor, so it travels as an
 * intent of the bill's web-page kind.
 */
package com.kf.universal.pay.onecar.manager.impl.bill;

import com.kf.universal.pay.onecar.manager.impl.BillIntent;

/**
 * The fee question the user tapped on the bill card: its page opens as the bill's other web pages
 * do.
 */
public class CodeIntent extends BillIntent.WebBillIntent {

    public CodeIntent(String url) {
        super(url);
    }
}
