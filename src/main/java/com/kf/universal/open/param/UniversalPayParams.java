/*
 * Serializable so a whole order can travel in an intent extra to a pay page; only oid is checked,
 * by ParamsValidator, and every other field may stay at its default.
 */
package com.kf.universal.open.param;

import java.io.Serializable;

/**
 * The order a pay page or panel is opened for, as the caller of UniversalPayAPI or
 * UniversalPayManagerFactory gives it.
 */
public class UniversalPayParams implements Serializable {

    /** Order id. */
    public String oid;
    /** Business (product) id. */
    public int bid;
    /** The signed-in user's token, handed in by the host. */
    public String outToken;
    public int cityId;
    public String appID;
    public int accessKeyId;

    /** Set by UniversalPayAPI.startPrepayActivity. */
    public boolean isPrepay;

    public int source;
    public int orderStatus;
    public String carLevel;

    /** Opened from a third party's page rather than the app's own. */
    public boolean isThird;
}
