/*
 * A generic envelope filled by Gson; getStatus is the value GreatWallHttp.actionForStatus judges.
 */
package com.didi.greatwall.frame.http;

/** The risk gateway's envelope: its status (apiCode 200 when the call reached the service) and the service's data. */
public class GreatWallResponse<T> {
    public int apiCode;
    public String apiMsg;
    public T data;

    public int getStatus() {
        return apiCode;
    }

    public T getData() {
        return data;
    }
}
