/*
 * Holds the reverse-geocoding reply PoiRequestManager requests. It carries the country and three
 * POI lists.
 */
package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

/** The reverse-geocode reply: the place found and the recommended start and end points near it. */
public class ReverseStationsInfo implements Serializable {
    public int errno;
    public int countryId;
    public String countryCode;
    public ArrayList<RpcPoi> result;
    public ArrayList<RpcPoi> recStartPoints;
    public ArrayList<RpcPoi> recDestination;
}
