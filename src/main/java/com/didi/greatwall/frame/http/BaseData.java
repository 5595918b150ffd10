/*
 * ComponentInitResponse extends it, and GreatWallHttp.actionForCode maps code to an action.
 */
package com.didi.greatwall.frame.http;

/** The service's own answer inside a gateway reply: code 100000 is success. */
public class BaseData {
    public int code;
    public String message;
}
