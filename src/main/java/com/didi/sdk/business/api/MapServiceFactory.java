/*
 * Forwards map requests to the MapServiceProvider the service registry returns, looked up once
 * when the single instance is first built. With no provider registered, createBroadOrderMapView
 * returns null and showDialog does nothing, so callers must handle having no map view.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The map through the registered {@link MapServiceProvider}; no map when none is registered.
 */
public final class MapServiceFactory {

    private final MapServiceProvider delegate = ServiceLoader.load(MapServiceProvider.class).get();

    private MapServiceFactory() {
    }

    private static final class Holder {
        static final MapServiceFactory INSTANCE = new MapServiceFactory();
    }

    public static MapServiceFactory getInstance() {
        return Holder.INSTANCE;
    }

    public MapServiceProvider.BroadOrderMap createBroadOrderMapView(Context context, AttributeSet attributeSet,
                                                                    int defStyleAttr) {
        // Callers get null, not a placeholder view, when no provider is registered.
        return delegate != null ? delegate.createBroadOrderMapView(context, attributeSet, defStyleAttr) : null;
    }

    public void showDialog(FragmentActivity activity, MapServiceProvider.DialogInfo dialogInfo) {
        if (delegate != null) {
            delegate.showDialog(activity, dialogInfo);
        }
    }
}
