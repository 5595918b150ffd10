package com.sdk.address.address;

/** The outcome of checking an AddressParam: 1 valid, 2 no param, 5 no current address, 8 no target address. */
public class ParamCheckResult {
    public final int code;

    public ParamCheckResult(int code) {
        this.code = code;
    }

    public boolean isValid() {
        return code == 1;
    }
}
