/*
 * Stand-in for the map renderer SDK (hawaii): the annotations its overlay inspector reads to name an
 * overlay kind and its shown properties.
 */
package com.didi.hawaii.mapsdkv2.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Inspector {
    private Inspector() {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ViewType {
        String name();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Property {
        String name();
    }
}
