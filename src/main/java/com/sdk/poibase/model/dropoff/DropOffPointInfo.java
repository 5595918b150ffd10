/*
 * Holds the drop-off points reply; the result list holds the candidate POIs.
 */
package com.sdk.poibase.model.dropoff;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

/** The drop-off points the server recommends near a destination. */
public class DropOffPointInfo implements Serializable {
    public int errno;
    public ArrayList<RpcPoi> result;
}
