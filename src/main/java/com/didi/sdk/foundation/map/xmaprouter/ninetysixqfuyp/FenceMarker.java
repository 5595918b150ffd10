/*
 * Draws a fence label on the map as a marker: it inflates one of two layouts, unselected or
 * selected, puts the text in it, turns the view into a bitmap and adds that bitmap as a centred,
 * non-draggable marker at the option's position. FenceMarkerOptions collects the context, map,
 * position, text and flags, and build() wraps it. Each create call inflates a fresh view, records
 * the chosen selection state in the shared options and adds a new marker. It returns null when the
 * options, context or map is missing, or when no bitmap is produced.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixqfuyp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.foundation.map.xmaprouter.util.MapUtils;

/**
 * Description:电子围栏Marker图标<br>
 */
public class FenceMarker {

    /**
     * This is the builder object itself, because build() passes `this`, so setter calls made on
     * that builder after build() change what the next create call uses.
     */
    final FenceMarkerOptions options;
    /**
     * Holds the most recently inflated layout. Each create call replaces this field and textView.
     */
    private View view;
    private TextView textView;

    /**
     *电子围栏图标
     */
    public FenceMarker(FenceMarkerOptions options) {
        this.options = options;
    }

    public Marker createUnselectedMarker() {
        if (options == null || options.context == null || options.map == null) {
            return null;
        }
        view = LayoutInflater.from(options.context).inflate(R.layout.xmap_fence_marker_unselect_view, null);
        textView = view.findViewById(R.id.xMapFenceContent);
        textView.setText(options.text);
        Bitmap bitmap = MapUtils.viewToBitmap(view);
        // The flag is set before addMarker, so it records the style last rendered even when
        // addMarker returns null because the bitmap was null.
        options.setSelected(false);
        return addMarker(bitmap);
    }

    public Marker createSelectedMarker() {
        if (options == null || options.context == null || options.map == null) {
            return null;
        }
        view = LayoutInflater.from(options.context).inflate(R.layout.xmap_fence_marker_selected_view, null);
        textView = view.findViewById(R.id.xMapFenceContent);
        textView.setText(options.text);
        Bitmap bitmap = MapUtils.viewToBitmap(view);
        // Same flow as the unselected case; only the layout and the flag value differ.
        options.setSelected(true);
        return addMarker(bitmap);
    }

    private Marker addMarker(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Taps on the marker are enabled only when the options' enabled flag is true. The position
        // is read at this moment, so a later setPosition affects only markers created after it.
        MarkerOptions options1 = new MarkerOptions(options.position)
                .clickable(options.enabled)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .zIndex(78.0f)
                .draggable(false);
        // Anchoring at (0.5, 0.5) centres the label bitmap on the position rather than hanging it
        // from a corner.
        options1.anchor(0.5f, 0.5f);
        Marker marker = options.map.addMarker(options1);
        // The listener gets this FenceMarker, so it can reach the same options object.
        marker.setOnClickListener(new FenceMarkerClickListener(this));
        marker.showInfoWindow();
        return marker;
    }

    public static class FenceMarkerOptions {

        public boolean selected;

        public DidiMap.OnMarkerClickListener clickListener;

        public boolean enabled;

        public DidiMap map;

        public Context context;

        public LatLng position;

        public String text;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public FenceMarkerOptions setContext(Context context) {
            this.context = context;
            return this;
        }

        public FenceMarkerOptions setMap(DidiMap map) {
            this.map = map;
            return this;
        }

        public FenceMarkerOptions setPosition(LatLng position) {
            this.position = position;
            return this;
        }

        public FenceMarkerOptions setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public FenceMarkerOptions setText2(String text) {
            this.text = text;
            return this;
        }

        public FenceMarkerOptions setClickListener(DidiMap.OnMarkerClickListener markerClickListener) {
            this.clickListener = markerClickListener;
            return this;
        }

        public FenceMarker build() {
            return new FenceMarker(this);
        }

    }

}
