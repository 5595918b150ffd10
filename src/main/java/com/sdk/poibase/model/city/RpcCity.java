/*
 * Holds one city entry of the city list. matches drives the picker's text search, and hasProduct
 * drives the product filter in RpcCities.getCities.
 */
package com.sdk.poibase.model.city;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/** One city of the city list: its id, names, centre, index letter and the products open in it. */
public class RpcCity implements Serializable {
    public int cityId = -1;
    public String name;
    /** Pinyin or latin spelling the search matches besides the name. */
    public String spell;
    /** The index letter the list groups the city under. */
    public String group;
    public double lat;
    public double lng;
    public String country_name;
    public String extra_city_name;
    public String extra_country_name;
    /** 1 for a city abroad (shown on the second tab), 0 at home. */
    public int is_foreign;
    /** 1 when the service is open in the city. */
    public int is_open = 1;
    /**
     * 1 when the city is listed as hot.
     */
    public int is_hot;
    /** The product ids open in this city; empty means all. */
    public ArrayList<Integer> products;

    public boolean isForeignCity() {
        return is_foreign == 1;
    }

    /** The city list's second tab holds these: the cities outside the mainland. */
    public boolean isLocal() {
        return isForeignCity();
    }

    /** True when the query starts the city's name or spelling, ignoring case. */
    public boolean matches(String query) {
        // A null or empty query never matches, so an empty search box selects no city through this
        // test.
        if (TextUtils.isEmpty(query)) {
            return false;
        }
        String q = query.toLowerCase();
        // Prefix match only: "bei" matches "Beijing", "jing" does not. Both sides are lower-cased
        // with the default locale.
        return (name != null && name.toLowerCase().startsWith(q))
                || (spell != null && spell.toLowerCase().startsWith(q));
    }

    boolean hasProduct(int productId) {
        // Any one of these passes. For example, productId -1 (unset) passes every city, and
        // products [1, 2] passes productId 2 but not 3.
        return productId <= 0 || products == null || products.isEmpty() || products.contains(productId);
    }

    @Override
    public String toString() {
        return "RpcCity{cityId=" + cityId + ", name=" + name + '}';
    }
}
