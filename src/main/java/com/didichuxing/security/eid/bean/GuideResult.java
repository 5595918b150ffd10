package com.didichuxing.security.eid.bean;

/** Reply of the eID guide request. */
public class GuideResult {
}
