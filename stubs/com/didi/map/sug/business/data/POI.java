/*
 * Stand-in for the map suggestion SDK's place (outside code that no registry serves): a name and
 * its coordinates in degrees.
 */
package com.didi.map.sug.business.data;

public class POI {
    public String name;
    public double lat;
    public double lng;

    public POI(String name, double lat, double lng) {
        this.name = name;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public String toString() {
        return name + "(" + lat + "," + lng + ")";
    }
}
