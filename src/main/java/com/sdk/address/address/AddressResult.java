/*
 * A plain Serializable holder, so it can travel as an intent extra; its fields are public and
 * mutable, and toString lists all three for logging.
 */
package com.sdk.address.address;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

/** The address the user picked (extra "ExtraAddressResult"): its type, the POI and whether it was a recommendation. */
public class AddressResult implements Serializable {
    public int type;
    public RpcPoi address;
    public boolean isRec;

    @Override
    public String toString() {
        return "AddressResult{type=" + type + ", address=" + address + ", isRec=" + isRec + '}';
    }
}
