/*
 * current() reads the uid at the moment it is called, so a SessionService must be got again after
 * the driver changes.
 */
package com.didi.sdk.business.api;

/**
 * The signed-in driver's session: what is kept for it is stored under its own key, so that the
 * next driver signing in on this device starts afresh.
 */
public final class SessionService {

    private final String uid;

    private SessionService(String uid) {
        this.uid = uid;
    }

    public static SessionService current() {
        return new SessionService(LoginService.getInstance().getUid());
    }

    /** The key of the session's start-off mark. */
    public String getSessionKey() {
        // A null uid gives the suffix "null", so all such sessions share one key.
        return "start_off_session_" + uid;
    }
}
