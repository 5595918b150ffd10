/*
 * Holds the gateway's status code and message; reply types extend it.
 */
package com.didichuxing.diface.utils.http;

/** The risk gateway's reply envelope: apiCode 200 when the gateway took the call. */
public class BaseResult {
    public int apiCode;
    public String apiMsg;
}
