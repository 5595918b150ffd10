/*
 * Turns an Android View into a clickable, non-draggable map marker. Settings are gathered through
 * the chained setters of MarkerParams, whose build wraps that same instance in a MarkerView, and
 * addMarker then renders the view to a bitmap and adds the marker to the map held in the params.
 * The context and map must be set before addMarker, or it returns null.
 */
package com.didi.sdk.foundation.map.xmaprouter.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.nav.sdk.common.log.NavLog;
import com.didi.sdk.foundation.map.xmaprouter.util.MapUtils;

public class MarkerView {

    private static final String TAG = "CommonMarkerView";
    final MarkerParams params;

    public MarkerView(MarkerParams params) {
        this.params = params;
    }

    public interface OnMarkerAddedListener {
        void onMarkerAdded(Marker marker);
    }

    /**
     * Mutable builder; each setter returns the same instance, and build passes that instance
     * itself, so a built MarkerView sees later changes to these fields.
     */
    public static class MarkerParams {
        public float anchorX;
        public float anchorY;
        public OnMarkerAddedListener callback;
        public LatLng position;
        public int zIndex;
        public View view;
        public Context context;
        public DidiMap map;

        public MarkerParams setContext(Context context) {
            this.context = context;
            return this;
        }

        public MarkerParams setMap(DidiMap map) {
            this.map = map;
            return this;
        }
        
        public MarkerParams setPosition(LatLng position) {
            this.position = position;
            return this;
        }

        public MarkerParams setZIndex(int zIndex) {
            this.zIndex = zIndex;
            return this;
        }

        public MarkerParams setAnchor(float anchorX, float anchorY) {
            this.anchorX = anchorX;
            this.anchorY = anchorY;
            return this;
        }

        public MarkerParams setView(View view) {
            this.view = view;
            return this;
        }

        public MarkerParams setCallback(OnMarkerAddedListener callback) {
            this.callback = callback;
            return this;
        }

        public MarkerView build() {
            return new MarkerView(MarkerParams.this);
        }
    }

    public Marker addMarker() {
        Marker marker = null;
        // Without params, context or map no marker is made and null is returned.
        if (params != null && params.context != null && params.map != null) {
            Bitmap bitmap = MapUtils.viewToBitmap(params.view);
            // A failed render is only logged with the view's width and height; the marker is still
            // added with that bitmap as its icon.
            if (bitmap == null) {
                NavLog.log(TAG, "addMarker，icon is null ,view width：" + (params.view == null ? "null" : String.valueOf(params.view.getWidth())) + " ，height：" + (params.view == null ? "null" : String.valueOf(params.view.getHeight())));
            }

            // The icon is placed so that the point (anchorX, anchorY) of the bitmap, as fractions
            // of its size, sits on position.
            MarkerOptions options = new MarkerOptions(params.position)
                    .clickable(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .zIndex(params.zIndex)
                    .draggable(false)
                    .anchor(params.anchorX, params.anchorY);
            marker = params.map.addMarker(options);
            // Attaches a MarkerLoadedListener holding this view, then asks the marker to refresh.
            marker.setListener(new MarkerLoadedListener(this));
            marker.refresh();
        }
        return marker;
    }

}
