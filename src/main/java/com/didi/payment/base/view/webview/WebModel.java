/*
 * A serializable holder for the one url a wallet web screen loads.
 */
package com.didi.payment.base.view.webview;

import java.io.Serializable;

/** The page a wallet web screen opens, handed over as its "WEB_MODEL" extra. */
public class WebModel implements Serializable {
    public String url;
}
