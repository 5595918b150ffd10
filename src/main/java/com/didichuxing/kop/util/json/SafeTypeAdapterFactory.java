/*
 * Makes Gson wrap the adapter for every requested type in a SafeTypeAdapter. The inner adapter
 * comes from getDelegateAdapter, so the wrapper forwards to the adapter Gson would otherwise pick,
 * not back to itself.
 */
package com.didichuxing.kop.util.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class SafeTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        SafeTypeAdapter typeAdapter = new SafeTypeAdapter(this, delegate);
        return typeAdapter;
    }
}
