/*
 * Stand-in for the map renderer SDK's map view (the renderer is not rebuilt here): a plain view
 * that holds a map which keeps what is asked of it and draws nothing.
 */
package com.didi.map.outer.map;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }
}
