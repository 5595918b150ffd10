/*
 * Holds the one coordinate system, GCJ-02, that location values are given in; the class has no
 * instances.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.foundation.protobuf.CoordinateType;

/** The coordinate system the location module reports in. */
final class CoordinateTypeDefaults {

    static final CoordinateType DEFAULT_TYPE = CoordinateType.GCJ_02;

    private CoordinateTypeDefaults() {
    }
}
