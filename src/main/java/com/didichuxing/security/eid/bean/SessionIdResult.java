package com.didichuxing.security.eid.bean;

/** Reply of the eID session-id request. */
public class SessionIdResult {
}
