/*
 * A place paired with its city, plus the address type it fills, passed between the address pages.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

/** A place a page starts from: its POI and its city. */
public class PoiSelectPointPair implements Serializable {
    public RpcPoi rpcPoi;
    public RpcCity rpcCity;
    public int addressType;
}
