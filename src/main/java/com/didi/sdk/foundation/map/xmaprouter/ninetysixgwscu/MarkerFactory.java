/*
 * Renders a View into a bitmap and adds it to the builder's map as a centred, non-draggable marker
 * at the builder's position, zIndex and visibility. The factory keeps the Builder itself rather
 * than a copy of its values. Each create call writes the selected flag onto that shared Builder,
 * so the flag always reflects the most recent call.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixgwscu;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.sdk.foundation.map.xmaprouter.util.MapUtils;

public class MarkerFactory {

    final Builder builder;

    public MarkerFactory(Builder builder) {
        this.builder = builder;
    }

    public Marker createMarker(View view) {
        // This returns null when there is no map or no view; callers only log that case and store
        // the null marker.
        if (builder != null && builder.map != null && view != null) {
            Bitmap bitmap = MapUtils.viewToBitmap(view);
            // The flag is written on the shared builder before the marker is added. A later
            // createSelectedMarker on the same factory flips it to true.
            builder.selected = false;
            return addMarker(bitmap);
        }
        return null;
    }

    public Marker createSelectedMarker(View view) {
        if (builder != null && builder.map != null && view != null) {
            Bitmap bitmap = MapUtils.viewToBitmap(view);
            builder.selected = true;
            return addMarker(bitmap);
        }
        return null;
    }

    private Marker addMarker(Bitmap bitmap) {
        if (builder != null && builder.map != null) {
            MarkerOptions markerOptions = new MarkerOptions(builder.position).visible(builder.visible)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .zIndex(builder.zIndex).draggable(false);
            // Anchoring at (0.5, 0.5) centres the icon on the position instead of placing its
            // bottom edge there.
            markerOptions.anchor(0.5f, 0.5f);
            Marker marker = builder.map.addMarker(markerOptions);
            // The click listener is built from this factory and hands a tap to the builder's
            // clickListener.
            marker.setOnClickListener(new AreaClickListener(this));
            // The info window is shown as soon as each marker is added.
            marker.showInfoWindow();
            return marker;
        }
        return null;
    }

    /**
     * Holds the marker settings in public fields, and every setter returns this for chaining.
     * build() passes this same instance to the factory, so a setter called after build() still
     * changes later markers.
     */
    public static class Builder {
        public Context context;
        public DidiMap map;
        public boolean visible;
        public LatLng position;
        public DidiMap.OnMarkerClickListener clickListener;
        public int zIndex;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMap(DidiMap map) {
            this.map = map;
            return this;
        }

        public Builder setPosition(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setZIndex(int zIndex) {
            this.zIndex = zIndex;
            return this;
        }

        public Builder setClickListener(DidiMap.OnMarkerClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * No setter writes this flag; only createMarker (false) and createSelectedMarker (true)
         * do.
         */
        public boolean selected;
        public MarkerFactory build() {
            return new MarkerFactory(this);
        }
    }

}
