package com.sdk.poibase;

/** A POI request's outcome, as the city list takes it. */
public abstract class ResultCallback<T> implements PoiCallback<T> {
}
