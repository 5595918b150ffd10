/*
 * Stand-in for the carrier one-key sign-in SDK (outside code, not served): the phone number the
 * carrier vouches for, masked, with the carrier's token for it.
 */
package com.didi.thirdpartylogin.base.onekey;

public class OneKeyPhoneModel {
    public String maskPhone;
    public String token;
}
