/*
 * Built by Gson from the same pricing JSON as FinPayGetPayInfo, so its fields match that answer's
 * keys; any of them may be null.
 */
package com.fennevex.pay.pay.model;

import java.io.Serializable;

/**
 * What a pay-state update shows on the FinPay row: the card and discount in force, the extra info
 * (the row's header and its tip), and the amounts to pay.
 */
public class FinPayViewDisplayInfo implements Serializable {
    public FinPayCardItem card;
    public PayResultInfo price;
    public FinPayDiscount discount;
    public ExtraInfo extra_info;

    public static class ExtraInfo implements Serializable {
        public String header;
        public String tip;
    }
}
