/*
 * Holds the city-list reply and flattens it for the city picker. getAllCities walks the groups in
 * order and writes each group's name into the cities' group field. getCities then filters that
 * flat list by product and by open state.
 */
package com.sdk.poibase.model.city;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

/** The city-list reply: the data version and the cities grouped by index letter. */
public class RpcCities implements Serializable {
    public int errno;
    public int version;
    public ArrayList<Group> groups;

    /** One index letter and its cities. */
    public static class Group implements Serializable {
        public String name;
        public ArrayList<RpcCity> cities;
    }

    /** Every city of every group, each stamped with its group's letter. */
    public ArrayList<RpcCity> getAllCities(Context context) {
        // A new list on every call; a null group list gives an empty list, not null.
        ArrayList<RpcCity> all = new ArrayList<>();
        if (groups == null) {
            return all;
        }
        for (Group group : groups) {
            // Null groups, groups without cities and null cities are skipped, not treated as
            // errors.
            if (group == null || group.cities == null) {
                continue;
            }
            for (RpcCity city : group.cities) {
                if (city != null) {
                    // This writes into the reply's own city objects, so every later reader of
                    // those cities sees the group letter.
                    city.group = group.name;
                    all.add(city);
                }
            }
        }
        return all;
    }

    /**
     * The cities to list for a product (productId above 0 keeps the cities that product is open in,
     * unless isShowAll); with gatherOpenCities only the cities where the service is open.
     */
    public ArrayList<RpcCity> getCities(Context context, int productId, boolean isShowAll, boolean gatherOpenCities) {
        ArrayList<RpcCity> out = new ArrayList<>();
        for (RpcCity city : getAllCities(context)) {
            // For example, with productId 3 and a city whose products are [1, 2], the city is
            // skipped unless isShowAll. A productId of 0 or below, or a city with no product list,
            // always passes; see hasProduct.
            if (!isShowAll && !city.hasProduct(productId)) {
                continue;
            }
            // A city with is_open other than 1 is dropped only when gatherOpenCities is set.
            if (gatherOpenCities && city.is_open != 1) {
                continue;
            }
            out.add(city);
        }
        return out;
    }
}
