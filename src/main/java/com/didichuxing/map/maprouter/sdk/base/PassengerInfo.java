/*
 * Pairs a fixed passenger id and order id with a location that starts null and is replaced through
 * setLocation.
 */
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.navigation.data.LocationInfo;

/** A passenger of the driver's order whose location is polled, with the last location found. */
public class PassengerInfo {
    private final String passengerId;
    private final String orderId;
    /**
     * The only mutable field, unlike the two ids.
     */
    private LocationInfo location;

    public PassengerInfo(String passengerId, String orderId) {
        this.passengerId = passengerId;
        this.orderId = orderId;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public LocationInfo getLocation() {
        return location;
    }

    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    @Override
    public String toString() {
        // Uses LocationInfo's own toString, and prints "null" while no location is known.
        return "PassengerInfo{passengerId=" + passengerId + ", orderId=" + orderId + ", location=" + location + '}';
    }
}
