/*
 * Supplies an integer id; DEFAULT always returns 0.
 */
package com.didiglobal.rabbit.cache;

public interface Identifiable {

    Identifiable DEFAULT = () -> defaultId();

    int getId();

    static int defaultId(){
        return 0;
    }

}
