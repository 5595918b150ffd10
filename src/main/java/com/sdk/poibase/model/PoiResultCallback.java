/*
 * Success gives the parsed reply; failure gives the IOException.
 */
package com.sdk.poibase.model;

import java.io.IOException;

/** The outcome of a request of the POI request manager. */
public interface PoiResultCallback<T> {
    void onSuccess(T result);

    void onFail(IOException e);
}
