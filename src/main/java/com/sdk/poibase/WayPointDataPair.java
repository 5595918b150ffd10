/*
 * Rows default to editable until isEnableEdit is cleared.
 */
package com.sdk.poibase;

import java.io.Serializable;

/** One row of the waypoint list: its place, its type (5 waypoint, 2 destination) and whether it may be edited. */
public class WayPointDataPair extends PoiSelectPointPair {
    public boolean isEnableEdit = true;
}
