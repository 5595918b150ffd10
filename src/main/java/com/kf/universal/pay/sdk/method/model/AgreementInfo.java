/*
 * Serializable holder for an agreement's name, description and url, with a nested name and url
 * pair for each contract. Every field is public and may be left null.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The protocol the user agrees to by paying.
 */
public class AgreementInfo implements Serializable {

    public String name;
    public String desc;
    public String url;

    /** One contract of a channel that signs on payment: its title and page. */
    public static class AgreementContract implements Serializable {
        public String name;
        public String url;
    }
}
