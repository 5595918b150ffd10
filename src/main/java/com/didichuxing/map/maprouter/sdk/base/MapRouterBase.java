/*
 * Holds only the nested listener type; the private constructor keeps the class from being
 * instantiated.
 */
package com.didichuxing.map.maprouter.sdk.base;

import android.view.View;

/**
 * The map router: the map page of the driver, over which the map's bubbles are shown.
 */
public final class MapRouterBase {

    private MapRouterBase() {
    }

    /** The map page's side of its bubbles: it puts a bubble on the map and takes it off. */
    public interface EventListener {
        void onBubbleShow(View bubble);

        void onBubbleHide(View bubble);
    }
}
