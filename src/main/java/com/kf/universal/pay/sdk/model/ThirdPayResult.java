/*
 * The three outcomes an outside pay app's return is reduced to.
 */
package com.kf.universal.pay.sdk.model;

/**
 * What an outside pay app reported back.
 */
public enum ThirdPayResult {
    PAY_SUCCESS,
    PAY_FAIL,
    PAY_CANCEL
}
