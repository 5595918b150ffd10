package com.kf.universal.pay.onecar.manager.impl.bill;

import com.kf.universal.pay.onecar.manager.impl.BillIntent;

/**
 * The code the user entered on the bill card's fee question.
 */
public class CodeIntent extends BillIntent {
    private final String code;

    public CodeIntent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
