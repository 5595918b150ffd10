/*
 * Plain data with no checks; every field is false or null until it is set.
 */
package com.fennevex.pay.pay.model;

/** The password page's control info: whether a password is set or locked, the key, its links. */
public class FinPayCtrlInfo {
    public boolean has_pay_password;
    public boolean is_pay_password_locked;
    public String display_message;
    public boolean is_need_refresh_key;
    public String forget_password_url;
    public String set_password_url;
}
