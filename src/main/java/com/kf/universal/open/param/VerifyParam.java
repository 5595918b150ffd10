/*
 * Serializable bundle of the verify page's inputs, so it can travel in an intent extra; the fields
 * are plain public values with no checks here.
 */
package com.kf.universal.open.param;

import java.io.Serializable;

/**
 * What the caller of UniversalPayAPI.startVerifyActivity hands the verify page.
 */
public class VerifyParam implements Serializable {

    /** Sent as the app source of the channel list request. */
    public String projectName;

    public String token;

    /** The unified product id the channels are listed for. */
    public int productLine;

    public boolean isSupportCash;

    public int estimatePrice;
}
