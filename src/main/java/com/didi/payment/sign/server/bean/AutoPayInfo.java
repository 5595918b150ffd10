/*
 * closed true means the switch is off; setAutoPay sends id to name it.
 */
package com.didi.payment.sign.server.bean;

/** The auto-pay switch on the sign page: closed while it is off. */
public class AutoPayInfo {
    public String id;
    public String title;
    public boolean closed;
}
