/*
 * Three public strings and no behaviour; each field stays null until something sets it.
 */
package com.didi.safety.god.http;

/** The vehicle admission-rule check's verdict text, and where a driver can rent or buy a car instead. */
public class X1RuleCheckResp2 {

    public String title;
    public String body;
    public String rentCarUrl;
}
