/*
 * Builds one map marker whose icon is a bitmap rendered from an inflated layout, optionally with a
 * caller-supplied drawable placed in that layout's image view. The builder collects the context,
 * map, position, icon, anchor, z-index and callback, and build wraps it unchanged. createMarker
 * does all the map work and attaches a click listener that passes taps to the builder's callback.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixpzxnz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.sdk.foundation.map.R;

public class AroundMarker {
    /**
     * The builder itself is kept, not copied, so MarkerClickListener reads the callback from it
     * when a tap happens.
     */
    final Builder options;

    public AroundMarker(Builder builder) {
        this.options = builder;
    }

    public static class Builder {
        public Context context;

        public DidiMap map;

        public LatLng position;

        public Drawable icon;

        /**
         * Passed unchanged to MarkerOptions.anchor together with anchorY; the manager uses 0.5/0.5
         * for normal markers and 0.5/1.0 for the selected one.
         */
        public float anchorX;

        public float anchorY;
        public int zIndex;

        public MarkerCallback listener;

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

        public Builder setZIndex(int zIndex) {
            this.zIndex = zIndex;
            return this;
        }

        public Builder setAnchor(float x, float y) {
            this.anchorX = x;
            this.anchorY = y;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setListener(MarkerCallback listener) {
            this.listener = listener;
            return this;
        }

        public AroundMarker build() {
            return new AroundMarker(this);
        }
    }

    public interface MarkerCallback {
        void onMarkerReady(Marker marker);
    }

    /**
     * Returns null without touching the map if the builder, context or map is missing, or if the
     * layout cannot be rendered to a bitmap. Otherwise it adds a clickable, non-draggable marker.
     * Each call adds a separate marker, so calling it twice puts two markers on the map.
     */
    public Marker createMarker() {
        Marker marker = null;
        if (options == null || options.context == null || options.map == null) {
            return null;
        }

        View markerView = LayoutInflater.from(options.context).inflate(R.layout.xmap_around_marker, null);
        ImageView pin = (ImageView) markerView.findViewById(R.id.xMapAroundMarker);

        // With no icon set, the marker shows whatever image the layout itself defines.
        if (options.icon != null) {
            pin.setImageDrawable(options.icon);
        }

        // 将布局渲染为marker图标
        Bitmap markerBitmap = com.didi.sdk.foundation.map.xmaprouter.util.MapUtils.viewToBitmap(markerView);
        // The caller gets null and no marker is added to the map.
        if (markerBitmap == null) {
            return null;
        }
        MarkerOptions markerOptions = new MarkerOptions(options.position)
                .clickable(true)
                .icon(com.didi.map.outer.model.BitmapDescriptorFactory.fromBitmap(markerBitmap))
                .zIndex(options.zIndex)
                .draggable(false)
                .anchor(options.anchorX, options.anchorY);
        marker = options.map.addMarker(markerOptions);
        // The listener holds this AroundMarker, not the callback itself, so the callback is looked
        // up on each click.
        marker.setOnClickListener(new MarkerClickListener(this));
        marker.showInfoWindow();
        return marker;
    }
}
