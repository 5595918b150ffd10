/*
 * Null-tolerant emptiness checks for collections and maps. Null counts as empty, so callers need
 * no separate null test.
 */
package com.didi.sdk.util.collection;

import java.util.Collection;
import java.util.Map;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
