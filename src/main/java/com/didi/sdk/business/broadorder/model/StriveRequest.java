/*
 * Fixed at construction; StriveExecutor sends it as the from parameter.
 */
package com.didi.sdk.business.broadorder.model;

/** How the driver grabbed: the page or button the grab came from. */
public class StriveRequest {
    public final int from;

    public StriveRequest(int from) {
        this.from = from;
    }
}
