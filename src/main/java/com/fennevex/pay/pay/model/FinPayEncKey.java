/*
 * Plain data; nothing here checks the key or works out when it expires.
 */
package com.fennevex.pay.pay.model;

/** The key passwords are sent under: an RSA public key (X.509, base64), its version and lifetime. */
public class FinPayEncKey {
    public String pub_key;
    public String key_version;
    /** Seconds the key may be used for. */
    public long expire_seconds;
}
