package com.didichuxing.security.eid.bean;

/** Body of the eID guide request. */
public class GuideParam {
}
