/*
 * Serializable pair of a label and the url it opens; either may be null.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * A link the bill offers, such as the price explanation: its label and the page it opens.
 */
public class ActionType implements Serializable {

    public String name;

    public String url;
}
