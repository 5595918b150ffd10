/*
 * Holds one tag's text.
 */
package com.sdk.poibase.model;

import java.io.Serializable;

/** A label the server puts on a POI, shown beside its name. */
public class RpcPoiBaseInfoTag implements Serializable {
    public String name;
}
