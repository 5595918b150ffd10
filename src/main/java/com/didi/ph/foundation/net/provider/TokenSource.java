package com.didi.ph.foundation.net.provider;

/**
 * User login token.
 */
public interface TokenSource {

    /**
     * @return user token.
     */
    String getToken();
}
