/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): the server's answer to a sign-in that
 * went through: the driver's uid and token.
 */
package com.didi.unifylogin.base.net.pojo.response;

public class BaseLoginSuccessResponse {
    public long uid;
    public String ticket;
}
