/*
 * Stand-in for the map renderer SDK (hawaii): a line texture, known to the engine by its key.
 */
package com.didi.hawaii.mapsdkv2.core;

public class Texture {
    private final String key;

    public Texture(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
