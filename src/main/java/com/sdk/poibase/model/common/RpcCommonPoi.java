/*
 * Holds one saved address from the common-address reply. getDisplayAddress prefers the display
 * name over the plain address.
 */
package com.sdk.poibase.model.common;

import java.io.Serializable;

/** A saved common address (home type 3, company type 4). */
public class RpcCommonPoi implements Serializable {
    public String name;
    public int type;
    public String displayName;
    public String address;
    public String addressDetail;
    public double latitude;
    public double longitude;
    public int cityId;
    public String cityName;
    public String poi_id;
    public int countryID;
    public String countryCode;
    public String searchId;
    public String srcTag;

    /** The name shown for the address: its display name, else its address. */
    public String getDisplayAddress() {
        // A null or empty displayName falls back to address, which may itself be null.
        return displayName != null && !displayName.isEmpty() ? displayName : address;
    }
}
