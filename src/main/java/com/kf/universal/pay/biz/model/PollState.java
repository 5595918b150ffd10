/*
 * Three reasons to poll; the enum carries no data of its own.
 */
package com.kf.universal.pay.biz.model;

/**
 * Why the pay status is polled; picks the loading message shown meanwhile.
 */
public enum PollState {
    PAYING,
    QUERY,
    OTHER
}
