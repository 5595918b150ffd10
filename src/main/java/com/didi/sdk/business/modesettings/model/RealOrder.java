/*
 * Gson model; items maps the JSON key items as it stands, with no annotation.
 */
package com.didi.sdk.business.modesettings.model;

/** The real-time order settings: the destination the driver listens towards. */
public class RealOrder {
    public RealItems items;
}
