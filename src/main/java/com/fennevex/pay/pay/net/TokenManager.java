/*
 * Holds the pay token in two steps: setToken stages a value and commit makes it the one in force.
 * commit also clears the staged value, so committing twice without a new setToken leaves the token
 * null.
 */
package com.fennevex.pay.pay.net;

/** The pay token of the password just checked: set, then committed as the one in force. */
public final class TokenManager {
    private static final TokenManager INSTANCE = new TokenManager();
    private String pendingToken;
    private String token;

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public void setToken(String token) {
        this.pendingToken = token;
    }

    public void commit() {
        this.token = pendingToken;
        this.pendingToken = null;
    }
}
