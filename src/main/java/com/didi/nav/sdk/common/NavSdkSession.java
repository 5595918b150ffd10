/*
 * Process-wide holder of the token and the caller id and type: init sets them, and the getters
 * read them from any thread.
 */
package com.didi.nav.sdk.common;

/** The signed-in driver the navigation SDK's requests speak for: the token and the caller. */
public class NavSdkSession {
    private static final NavSdkSession INSTANCE = new NavSdkSession();
    /**
     * Each field is volatile on its own, so a read during init can see the new token with the old
     * caller; before init every getter returns null.
     */
    private volatile String token;
    private volatile String callerId;
    private volatile Integer callerType;

    public static NavSdkSession getInstance() {
        return INSTANCE;
    }

    public void init(String token, String callerId, int callerType) {
        this.token = token;
        this.callerId = callerId;
        // The int is boxed here, so getCallerType returns null only before init.
        this.callerType = callerType;
    }

    public String getToken() {
        return token;
    }

    public String getCallerId() {
        return callerId;
    }

    public Integer getCallerType() {
        return callerType;
    }
}
