/*
 * Holds the Alipay client package name used by isAppInstalled.
 */
package com.kf.universal.pay.sdk.channel.ninetysixpzxnz;

public class AliPayConstants {

    public static final String PACKAGE_NAME = "com.eg.android.AlipayGphone";


}
