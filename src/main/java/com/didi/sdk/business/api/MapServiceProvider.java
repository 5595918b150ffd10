/*
 * Declares what a map module provides: place choosing, with the result going to onActivityResult
 * or a PoiSelectListener; finding a place with a success-or-failure callback; navigation; map
 * dialogs; and the map views embedded in order cards. The nested value classes carry coordinates
 * and names between caller and module. MapPoint is both a navigation target and dialog content, so
 * one object can go to showDialog and also to startNavigation.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.business.api.broadorder.model.OrderInfo;

/**
 * The map: choosing places, finding the place at a point, navigating, and the order maps.
 */
public interface MapServiceProvider {

    /** Opens place choosing; the choice comes back to the fragment's onActivityResult. */
    void startPoiSelect(Fragment fragment, int requestCode);

    void startPoiSelect(Fragment fragment, int requestCode, String logTag);

    void startPoiSelect(Fragment fragment, int requestCode, String logTag, NaviModel.WayPoint wayPoint,
                        PoiSelectListener listener);

    void startPoiSelect(Fragment fragment, int requestCode, String logTag, NaviModel.WayPoint wayPoint,
                        PoiSelectListener listener, String currentSelectedCity, boolean cityCanChange);

    void startPoiSelect(FragmentActivity activity, int requestCode, String logTag, NaviModel.WayPoint wayPoint,
                        PoiSelectListener listener, String currentSelectedCity, boolean cityCanChange);

    /** The place chosen, from the result of place choosing. */
    Poi parsePoi(Intent data);

    /** Finds the place at the point. */
    void reverseGeocode(double lat, double lng, PoiCallback callback);

    void startNavigation(FragmentActivity activity, NaviParams naviParams);

    boolean isNavigating();

    /** Shows the dialog of the map: a point offers navigation there. */
    void showDialog(FragmentActivity activity, DialogInfo dialogInfo);

    BroadOrderMap createBroadOrderMapView(Context context, AttributeSet attributeSet, int defStyleAttr);

    ReserveOrderMap createReserveOrderMapView(Context context, AttributeSet attributeSet, int defStyleAttr);

    /** Shows the bubble of the heat map kept from the last time. */
    void showCachedBubble();

    /** Opens the history of the driver's road reports. */
    void openReportHistory(String dataStr);

    void openMapSettingNavigation(Context context, String url);

    PageNameService.PageNameProvider getPageNameProvider();

    /** A place. */
    class Poi {
        /**
         * All fields are final, so a Poi never changes after construction; address and cityId may
         * be null, because nothing checks them.
         */
        public final double lat;
        public final double lng;
        public final String address;
        public final String cityId;

        public Poi(double lat, double lng, String address, String cityId) {
            this.lat = lat;
            this.lng = lng;
            this.address = address;
            this.cityId = cityId;
        }
    }

    /**
     * Reply to reverseGeocode: onResult carries the place found at the point, and onFailure
     * reports that none could be given.
     */
    interface PoiCallback {
        void onResult(Poi poi);

        void onFailure();
    }

    /** Told of the place chosen. */
    interface PoiSelectListener {
        void onPoiSelected(Poi poi);
    }

    /** Where to navigate to, and how (naviType 1 to 6, else the default). */
    class NaviParams {
        public final double lat;
        public final double lng;
        public final String name;
        public final int naviType;

        public NaviParams(double lat, double lng, String name, int naviType) {
            this.lat = lat;
            this.lng = lng;
            this.name = name;
            this.naviType = naviType;
        }
    }

    /** Decides whether a chosen destination is too near; true when it filtered it out. */
    interface DistanceFilter {
        /**
         * The requestCode lets one filter tell apart the place-choosing request it is judging;
         * distance is a whole number.
         */
        boolean onFilterDistance(Context context, int distance, int requestCode);
    }

    /** The map of a broadcast order's card. */
    interface BroadOrderMap {
        View getView();

        void bindLifecycle(LifecycleOwner owner);

        void setOrder(OrderInfo order);

        /**
         * The order is bottom, left, right, unlike Android's usual left, top, right, bottom order
         * for padding, and no top value is taken.
         */
        void setMapPadding(int bottom, int left, int right);
    }

    /** The map of a reserved order's card. */
    interface ReserveOrderMap {
    }

    /** What a map dialog shows. */
    interface DialogInfo {
    }

    /** A point to go to, shown in a dialog that offers navigation there. */
    class MapPoint extends NaviParams implements DialogInfo {
        /** The extra is kept by no one: nothing reads it. */
        public MapPoint(double lat, double lng, String name, int naviType, String extra) {
            // Everything but extra goes to NaviParams, so a MapPoint navigates exactly like a
            // NaviParams built with the same four values.
            super(lat, lng, name, naviType);
        }
    }
}
