/*
 * Fields common to every server reply; deliver treats errorCode 0 as success.
 */
package com.garmetro.finance.hebe.net.response;

public class HebeBaseResponse {
    public int errorCode;
    public String errorMsg;
}
