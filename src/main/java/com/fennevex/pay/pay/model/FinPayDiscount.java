/*
 * Rows of the coupon list; notUseCoupon is a plain flag beside unique_id, and nothing here ties
 * the two together.
 */
package com.fennevex.pay.pay.model;

import java.io.Serializable;

/** A coupon of the coupon list; the row without unique_id is "use no coupon". */
public class FinPayDiscount implements Serializable {
    public String unique_id;
    public String title;
    public String amount_text;
    /** "1" usable. */
    public String status;
    /** "1" chosen. */
    public String selected;
    public boolean notUseCoupon;

    public boolean isAvailable() {
        // Compared as text, so a null status or any other value counts as not usable.
        return "1".equals(status);
    }
}
