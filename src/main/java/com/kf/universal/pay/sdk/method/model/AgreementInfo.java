package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The protocol the user agrees to by paying.
 */
public class AgreementInfo implements Serializable {

    public String name;
    public String desc;
    public String url;
}
