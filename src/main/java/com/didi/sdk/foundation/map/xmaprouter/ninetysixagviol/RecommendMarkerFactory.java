/*
 * Renders a recommend point as a map marker. The Builder collects the context, map, position,
 * title, dispatch id and click listener, and build wraps it in a factory. createMarker inflates a
 * layout, writes the formatted title into it, converts the view to a bitmap and adds that bitmap
 * as the marker icon. Clicks on the marker read their values back from the same builder, so
 * changes to the builder after build show up in later clicks.
 */
package com.didi.sdk.foundation.map.xmaprouter.ninetysixagviol;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Marker;
import com.didi.sdk.util.DisplayUtil;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.foundation.map.xmaprouter.util.MapUtils;

/**
 * 创建推荐点图标
 */
public class RecommendMarkerFactory {
    /**
     * Kept by reference; MarkerClickListener reads the title, dispatch id and listener from it on
     * each click.
     */
    final Builder builder;

    /**
     * Called with the clicked marker and the builder's title and dispatch id.
     */
    interface InfoClickListener {
        void onInfoClick(Marker marker, String title, String dispatchId);
    }

    /**
     * Reports a recommend click as the marker position and dispatch id.
     */
    public interface RecommendClickListener {
        void onRecommendClick(LatLng position, String dispatchId);
    }

    public static class Builder {
        public Context context;
        public DidiMap map;
        public LatLng position;
        public boolean visible;
        public int zIndex;
        public String title;
        public String dispatchId;
        public InfoClickListener infoClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMap(DidiMap map) {
            this.map = map;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPosition(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder setDispatchId(String dispatchId) {
            this.dispatchId = dispatchId;
            return this;
        }

        public Builder setZIndex(int zIndex) {
            this.zIndex = zIndex;
            return this;
        }

        public Builder setInfoClickListener(InfoClickListener infoClickListener) {
            this.infoClickListener = infoClickListener;
            return this;
        }

        /**
         * Hands over the builder itself, so unset fields stay null, false or zero.
         */
        public RecommendMarkerFactory build() {
            return new RecommendMarkerFactory(this);
        }
    }


    public RecommendMarkerFactory(Builder builder) {
        this.builder = builder;
    }

    public Marker createMarker() {
        Marker resultMarker = null;
        // Without a builder, context or map, nothing is drawn and null is returned.
        if (builder != null && builder.context != null && builder.map != null) {
            // 生成图标
            View markerRootView = LayoutInflater.from(builder.context).inflate(
                    R.layout.xmap_marker_right_layout, null);

            TextView infoWindow = (TextView) markerRootView.findViewById(R.id.mapRecommendText);
            infoWindow.setGravity(Gravity.LEFT);
            infoWindow.setText(MapUtils.formatText(builder.title));
            Bitmap bitmap = MapUtils.viewToBitmap(markerRootView);
            // If viewToBitmap gives null, no marker is added.
            if (bitmap == null) {
                return null;
            }
            // The rendered icon's width in pixels, used to turn a fixed dip offset into a
            // fractional anchor.
            float width = bitmap.getWidth();
            MarkerOptions markerOption = new MarkerOptions(builder.position)
                    .visible(builder.visible)
                    .icon(com.didi.map.outer.model.BitmapDescriptorFactory.fromBitmap(bitmap))
                    .zIndex(1.0f * 75).draggable(false);

            // The horizontal anchor sits 12.5dp from the left edge. At density 2 that is 25px, so
            // on a 200px wide bitmap the anchor x is 0.125. Vertically the icon is centred.
            markerOption.anchor(DisplayUtil.dip2px(builder.context, 12.5F) / width, 0.5F);
            resultMarker = builder.map.addMarker(markerOption);

            // Clicks go through MarkerClickListener to the builder's InfoClickListener.
            resultMarker.setOnClickListener(new MarkerClickListener(this));
            resultMarker.showInfoWindow();
        }
        return resultMarker;
    }
}
