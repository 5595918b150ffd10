/*
 * Opens the address picker for an end point and turns its result into a MapServiceProvider.Poi.
 * Every start overload builds one AddressParam with buildParam() and stores its listener in the
 * shared pendingListener. The result intent then goes to parseResult(), which builds the Poi,
 * gives it to that listener once and clears the listener. Fragments open AddressActivity directly,
 * while activities go through AddressNavigator, which may refuse.
 */
package com.didi.sdk.foundation.map;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.NaviModel;
import com.sdk.address.AddressNavigator;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/**
 * Opens the address page to pick a place (the end point) and reads its result back.
 */
public final class PoiSelector {
    private static final String TAG = "PoiSelector -> ";
    /** The address page's type of an end point. */
    static final int ADDRESS_TYPE_END = 2;

    /** Told of the next place picked; set by the start that named it. */
    private static MapServiceProvider.PoiSelectListener pendingListener;

    private PoiSelector() {
    }

    public static void start(Fragment fragment, int requestCode) {
        // The shortest form: no log tag, no way point, the city from config, city changes allowed
        // and no listener.
        start(fragment, null, requestCode);
    }

    public static void start(Fragment fragment, String logTag, int requestCode) {
        start(fragment, logTag, requestCode, null, null, true, null);
    }

    public static void start(Fragment fragment, String logTag, int requestCode, NaviModel.WayPoint wayPoint,
                             String currentSelectedCity, boolean cityCanChange,
                             MapServiceProvider.PoiSelectListener listener) {
        Context context = fragment.getContext();
        // A fragment that is not attached has no context; this returns before pendingListener is
        // touched, so any earlier listener stays pending.
        if (context == null) {
            return;
        }
        AddressParam param = buildParam(wayPoint, currentSelectedCity, cityCanChange);
        // The listener is set before launching, so it is in place whenever the result arrives.
        pendingListener = listener;
        ApiLogger.getInstance().info(TAG + "start from " + logTag);
        Intent intent = new Intent(context, AddressActivity.class);
        // parseResult() reads the reply under the matching "ExtraAddressResult" key.
        intent.putExtra("ExtraAddressParam", param);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(FragmentActivity activity, String logTag, int requestCode, NaviModel.WayPoint wayPoint,
                             String currentSelectedCity, boolean cityCanChange,
                             MapServiceProvider.PoiSelectListener listener) {
        AddressParam param = buildParam(wayPoint, currentSelectedCity, cityCanChange);
        pendingListener = listener;
        ApiLogger.getInstance().info(TAG + "start from " + logTag);
        try {
            AddressNavigator.getInstance(activity).navigate(activity, param, requestCode, true);
        } catch (AddressException e) {
            ApiLogger.getInstance().info(TAG + "refused: " + e.getMessage());
            pendingListener = null;
        }
    }

    /** The place in the address page's result, or null when it holds none; the pending listener hears it. */
    public static MapServiceProvider.Poi parseResult(Intent data) {
        if (data == null) {
            return null;
        }
        Object extra = data.getSerializableExtra("ExtraAddressResult");
        // A missing layer, or an extra of another type, yields null and leaves the pending
        // listener in place.
        if (!(extra instanceof AddressResult) || ((AddressResult) extra).address == null
                || ((AddressResult) extra).address.base_info == null) {
            return null;
        }
        RpcPoiBaseInfo info = ((AddressResult) extra).address.base_info;
        MapServiceProvider.Poi poi = new MapServiceProvider.Poi(info.lat, info.lng,
                TextUtils.isEmpty(info.displayname) ? info.address : info.displayname, String.valueOf(info.city_id));
        MapServiceProvider.PoiSelectListener listener = pendingListener;
        // The field is cleared before the callback runs, so a listener that starts a new pick
        // keeps the new pick's listener.
        pendingListener = null;
        if (listener != null) {
            listener.onPoiSelected(poi);
        }
        return poi;
    }

    /** The current place is the way point, else the last location; both ends start there. */
    static AddressParam buildParam(NaviModel.WayPoint wayPoint, String currentSelectedCity, boolean cityCanChange) {
        RpcPoiBaseInfo current = new RpcPoiBaseInfo();
        if (wayPoint != null) {
            current.lat = wayPoint.lat;
            current.lng = wayPoint.lng;
        } else {
            LocationServiceProvider.Location location = LocationService.getInstance().getLastLocation();
            // With neither a way point nor a fix, latitude and longitude keep whatever values
            // RpcPoiBaseInfo starts with.
            if (location != null) {
                current.lat = location.getLatitude();
                current.lng = location.getLongitude();
            }
        }
        // An explicitly chosen city wins; otherwise the configured city id is used.
        String city = TextUtils.isEmpty(currentSelectedCity) ? ConfigService.getInstance().getCityId() : currentSelectedCity;
        try {
            current.city_id = Integer.parseInt(city);
        } catch (NumberFormatException e) {
            // Example: "abc", or a null city, both end up here as -1.
            current.city_id = -1;
        }
        AddressParam param = new AddressParam();
        param.addressType = ADDRESS_TYPE_END;
        param.city_id = current.city_id;
        param.currentAddress = current;
        param.targetAddress = current.copy();
        param.canSelectCity = cityCanChange;
        // This matches the GCJ-02 system that CoordinateTypeDefaults names for the location
        // module.
        param.coordinate_type = "gcj02";
        // A new SignedInDriver reads the login state only when asked, so a later sign-in is
        // reflected.
        param.getUserInfoCallback = new SignedInDriver();
        return param;
    }

    /** The signed-in driver, read when the address page asks: its recommendations and common addresses are this driver's. */
    static final class SignedInDriver implements AddressParam.GetUserInfoCallback {
        @Override
        public String getUserId() {
            return LoginService.getInstance().getUid();
        }

        @Override
        public String getToken() {
            return LoginService.getInstance().getToken();
        }

        @Override
        public String getPhone() {
            return LoginService.getInstance().getPhone();
        }
    }
}
