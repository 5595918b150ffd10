package com.sdk.poibase;

/** A POI request's outcome, as the search and the saving of a common address take it. */
public abstract class ResponseCallback<T> implements PoiCallback<T> {
}
