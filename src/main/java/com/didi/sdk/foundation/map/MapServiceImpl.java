/*
 * Implements the map service that other modules call, found through the service-provider
 * annotation. Most methods forward to map components: POI selection and parsing go to PoiSelector,
 * reverse geocoding to PoiReverseGeo through PoiCallbackAdapter, navigation to DMapNavi, and
 * report history to ReportHistoryLauncher with login, city and location filled in. showDialog
 * loops the dialog service back into startNavigation, and a single resolver supplies page names
 * for the hot map screens.
 */
package com.didi.sdk.foundation.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.outer.model.LatLng;
import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.nav.driving.sdk.poi.PoiReverseGeo;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.NaviModel;
import com.didi.sdk.business.api.PageNameService.PageNameProvider;
import com.didi.sdk.foundation.map.hotmap.HotMapFragment;
import com.didi.sdk.foundation.map.navi.DMapNavi;
import com.didi.sdk.foundation.map.navi.NaviManager;
import com.didi.sdk.foundation.map.widgets.BroadOrderMapView;
import com.didi.sdk.foundation.map.widgets.ReserveOrderMapView;
import com.didi.sdk.keyreport.history.ReportHistoryLauncher;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(value = MapServiceProvider.class)
public class MapServiceImpl implements MapServiceProvider {

    /**
     * Service type passed to the report history page in openReportHistory.
     */
    public static final String SERVICE_TYPE = "1";
    /**
     * Created once per service instance and returned by every getPageNameProvider call.
     */
    private final PageNameProvider pageNameResolver =
            new PageNameResolver();

    @Override
    public void startPoiSelect(Fragment fragment, int requestCode) {
        PoiSelector.start(fragment, requestCode);
    }

    /**
     * PoiSelector takes the log tag before the request code, so the arguments are reordered here
     * and in the overloads below.
     */
    @Override
    public void startPoiSelect(Fragment fragment, int requestCode, String logTag) {
        PoiSelector.start(fragment, logTag, requestCode);
    }

    /**
     * Passes a null current city and false for city change; the next overload lets the caller set
     * both.
     */
    @Override
    public void startPoiSelect(final Fragment fragment, final int requestCode,
                            final String logTag, final NaviModel.WayPoint wayPoint,
                            final PoiSelectListener listener) {
        PoiSelector.start(fragment, logTag, requestCode,
                wayPoint, null, false, listener);
    }

    @Override
    public void startPoiSelect(final Fragment fragment, final int requestCode, final String logTag,
                            final NaviModel.WayPoint wayPoint, final PoiSelectListener listener,
                            final String currentSelectedCity, final boolean cityCanChange) {
        PoiSelector.start(fragment, logTag, requestCode, wayPoint, currentSelectedCity,
                cityCanChange, listener);
    }

    /**
     * Same as the overload above but started from an activity, for callers without a fragment.
     */
    @Override
    public void startPoiSelect(final FragmentActivity activity, final int requestCode, final String logTag,
                            final NaviModel.WayPoint wayPoint, final PoiSelectListener listener,
                            final String currentSelectedCity, final boolean cityCanChange) {
        PoiSelector.start(activity, logTag, requestCode,
                wayPoint, currentSelectedCity, cityCanChange, listener);
    }

    @Override
    public Poi parsePoi(Intent data) {
        // Decodes the selection result intent through PoiSelector.
        return PoiSelector.parseResult(data);
    }

    /**
     * Reverse geocodes with the application context; PoiCallbackAdapter turns the SDK answer into
     * a Poi for callback.onResult or a call to callback.onFailure.
     */
    @Override
    public void reverseGeocode(double lat, double lng, PoiCallback callback) {
        final LatLng startInfo = new LatLng(lat, lng);
        PoiReverseGeo.request(
                AppContextService.getInstance().getContext(),
                startInfo,
                new PoiCallbackAdapter(this, callback));
    }

    @Override
    public void startNavigation(FragmentActivity activity, MapServiceProvider.NaviParams naviParams) {
        // Types 1 to 6 pass through unchanged and any other value becomes mode 0; for example
        // naviType 3 gives mode 3, while 0 or 7 give mode 0.
        int naviMode = 0;
        switch (naviParams.naviType) {
            case 1:
                naviMode = 1;
                break;
            case 2:
                naviMode = 2;
                break;
            case 3:
                naviMode = 3;
                break;
            case 4:
                naviMode = 4;
                break;
            case 5:
                naviMode = 5;
                break;
            case 6:
                naviMode = 6;
                break;
            default:
                naviMode = 0;
                break;
        }
        DMapNavi.start(activity, new NaviModel.WayPoint(naviParams.lat, naviParams.lng), naviParams.name, naviMode);
    }

    /**
     * A point is shown by its name with a button that starts navigation there; other dialog kinds
     * show nothing.
     */
    @Override
    public void showDialog(final FragmentActivity activity, DialogInfo dialogInfo) {
        if (!(dialogInfo instanceof MapPoint)) {
            return;
        }
        final MapPoint point = (MapPoint) dialogInfo;
        // Type 1 dialog with the point name as content; the cancel button has type 2 and the
        // highlighted navigate button type 1.
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                .setType(1)
                .setContent(point.name)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(2)
                        .setText(activity.getString(R.string.sdkfound_map_dialog_cancel))
                        .build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(1)
                        .setHighlight(true)
                        .setText(activity.getString(R.string.sdkfound_map_dialog_navigate))
                        .build())
                .build();
        DialogService.getInstance().showDialog(activity, info, new DialogServiceProvider.ButtonClickListener() {
            @Override
            public void onClick(int index, int type, String text) {
                // Only the type 1 navigate button acts; it reuses startNavigation with the point's
                // coordinates, name and navi type, so the same type mapping applies.
                if (type == 1) {
                    startNavigation(activity, new NaviParams(point.lat, point.lng, point.name, point.naviType));
                }
            }
        });
    }

    @Override
    public boolean isNavigating() {
        return NaviManager.getInstance().isNavigating();
    }

    /**
     * Both factories return the map widgets under the interface types that MapServiceProvider
     * declares.
     */
    @Override
    public BroadOrderMap createBroadOrderMapView(Context context,AttributeSet attributeSet,int defStyleAttr) {
        return new BroadOrderMapView(context, attributeSet, defStyleAttr);
    }

    @Override
    public ReserveOrderMap createReserveOrderMapView(Context context,AttributeSet attributeSet,int defStyleAttr) {
        return new ReserveOrderMapView(context, attributeSet, defStyleAttr);
    }

    @Override
    public void showCachedBubble() {
        // Same check as MapHelper: the bubble service starts only when phone, driver id and token
        // are all present.
        MapHelper.showCachedBubble();
    }

    @Override
    public void openReportHistory(String dataStr){
        // Reads phone, token, city and last known location at call time, then launches the history
        // page tagged with SERVICE_TYPE.
        Context context = AppContextService.getInstance().getContext();
        String phone = LoginService.getInstance().getPhone();
        String city_id = ConfigService.getInstance().getCityId();
        String token = LoginService.getInstance().getToken();
        ReportHistoryParameter param = new ReportHistoryParameter.Builder()
                .context(context)
                .phone(phone)
                .cityId(city_id)
                .token(token)
                .location(LocationService.getInstance().getLastLocation())
                .data(dataStr)
                .serviceType(SERVICE_TYPE)
                .build();
        ReportHistoryLauncher.launch(param);
    }
    @Override
    public void openMapSettingNavigation(Context context, String url) {
        // Only a FragmentActivity opens the settings screen; any other context, including null, is
        // ignored.
        if(context instanceof FragmentActivity) {
            MapSettingNavigationActivity.start((FragmentActivity)context, url);
        }
    }

    @Override
    public PageNameProvider getPageNameProvider() {
        return pageNameResolver;
    }

    /**
     * Returns the page name hotmap for HotMapActivity and HotMapFragment, and null for every other
     * activity or fragment.
     */
    private static class PageNameResolver implements PageNameProvider {

        @Override
        public String getPageName(Activity activity) {
            if (activity instanceof HotMapActivity) {
                return "hotmap";
            }
            return null;
        }

        @Override
        public String getPageName(Fragment fragment) {
            if (fragment instanceof HotMapFragment) {
                return "hotmap";
            }
            return null;
        }
    }
}
