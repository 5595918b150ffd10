package com.didichuxing.security.eid.bean;

/** Body of the eID session-id request. */
public class EidSessionIdParam {
}
