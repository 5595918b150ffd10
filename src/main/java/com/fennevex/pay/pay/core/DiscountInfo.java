/*
 * Both values are display texts, the amount included, and they are shown as given.
 */
package com.fennevex.pay.pay.core;

import java.io.Serializable;

/** The discount the password view shows above the input: its name and the amount it takes off. */
public class DiscountInfo implements Serializable {
    public String title;
    public String amount;
}
