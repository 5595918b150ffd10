/*
 * Stand-in for the map renderer SDK's error (the renderer itself is not rebuilt here): a map call
 * reached a map that does not exist (not created yet, or already destroyed).
 */
package com.didi.common.map.model.throwable;

public class MapNotExistApiException extends Exception {

    public MapNotExistApiException(String message) {
        super(message);
    }
}
