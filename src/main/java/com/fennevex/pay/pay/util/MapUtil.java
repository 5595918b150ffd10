/*
 * Puts a key and value into a map, doing nothing when the map is null.
 */
package com.fennevex.pay.pay.util;

import java.util.Map;

public final class MapUtil {
    private MapUtil() {
    }

    /** Puts into map when there is one. */
    public static <K, V> void put(Map<K, V> map, K key, V value) {
        if (map != null) {
            map.put(key, value);
        }
    }
}
