/*
 * A bill fee line that can nest, since childList holds lines of the same type; walking it is
 * recursive.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;
import java.util.List;

/**
 * One fee line of the bill (label, amount, a note) and the lines it is made of.
 */
public class FeeDetail implements Serializable {

    public String feeLabel;

    public String feeValue;

    public String feeInfo;

    public List<FeeDetail> childList;
}
