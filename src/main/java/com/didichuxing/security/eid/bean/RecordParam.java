package com.didichuxing.security.eid.bean;

/** Body of the eID read-record upload. */
public class RecordParam {
}
