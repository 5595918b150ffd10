/*
 * Lets subclasses handle a POI request failure through onFail instead of onFailure.
 */
package com.sdk.poibase;

import java.io.IOException;

/** A POI request's outcome whose failure is handled in onFail. */
public abstract class BaseResultCallback<T> implements PoiCallback<T> {
    @Override
    public final void onFailure(IOException e) {
        onFail(e);
    }

    public abstract void onFail(IOException e);
}
