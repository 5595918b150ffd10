/*
 * Serializable holder for one chosen RpcCity, with a constant extraKey and a toString that prints
 * only the city.
 */
package com.sdk.address.city;

import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

public class CityResult implements Serializable {
    public static final String extraKey = "ExtraCityResult";
    public RpcCity city;

    @Override
    public String toString() {
        return "CityResult{" +
                "city=" + city +
                '}';
    }
}
