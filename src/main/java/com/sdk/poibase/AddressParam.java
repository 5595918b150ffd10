/*
 * Holds the parameters a caller passes to the address pages: the POI request fields, the start and
 * target places, the address type that picks the search hint, display switches and host callbacks.
 * A page that opens another page hands it copyParam's result, so the two pages share the
 * callbacks, the waypoint list and the city list but not the two addresses. Since the whole object
 * is Serializable, every callback implementation set here must be serializable too, or serializing
 * the parameter fails.
 */
package com.sdk.poibase;

import android.content.Context;

import com.sdk.address.R;

import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a caller hands the address pages (extra "ExtraAddressParam"): the search, the places it
 * starts from, the address type (1 start, 2 end, 3 home, 4 company, 5 waypoint) and the host
 * callbacks, which travel with it and so are Serializable. It also carries the POI request's
 * parameters.
 */
public class AddressParam implements Serializable {
    /**
     * -1 until the caller sets a city.
     */
    public int city_id = -1;
    public long departure_time;
    public String query;
    public int order_type;
    public String assist;
    public String mansearch;
    public int is_no_cache;
    public int is_test;
    /**
     * -1 until the caller sets a product.
     */
    public int productid = -1;
    public String accKey;
    public String mapType;
    public String coordinate_type;
    public String requester_type;
    public String wifiInfor;
    public String extendParams;
    public int passengerType;
    public int accessKeyId;

    public RpcPoiBaseInfo currentAddress;
    public RpcPoiBaseInfo targetAddress;
    /**
     * Selects the search hint in getSearchHint; see the types in the class comment.
     */
    public int addressType;

    public boolean showSelectCity = true;
    public boolean canSelectCity = true;
    public boolean isCrossCity;
    public boolean showAllCity;
    public boolean showKeyboard = true;
    public boolean isShowCityIndexControlView = true;
    public boolean hideHomeCompany;
    public boolean isGlobalRequest;
    public boolean isDispalyDestinationMapEntrance;
    public boolean isDisplayTrafficReport;
    public float fontScale;
    public String searchHint;

    /**
     * Shared with copies, so a change to the waypoints on one page is visible on the pages copied
     * from it.
     */
    public ArrayList<WayPointDataPair> wayPointDataPairList;
    /**
     * Shared with copies, as is the user info below.
     */
    private ArrayList<RpcCity> cityList;
    private String userInfo;

    public ManagerCallback managerCallback;
    public GetUserInfoCallback getUserInfoCallback;
    public SearchTextCallback searchTextCallback;
    public SearchOperationStatusCallback searchOperationStatusCallback;
    public CommonAddressCallback commonAddressCallback;

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public ArrayList<RpcCity> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<RpcCity> cityList) {
        this.cityList = cityList;
    }

    /** The hint of the search box for this address type. */
    public String getSearchHint(Context context) {
        // Only 1, 3 and 4 have their own hints. Every other type, including 2 (end), 5 (waypoint)
        // and 0 when unset, falls through to the end hint; for example, addressType 5 shows the
        // end-address hint.
        switch (addressType) {
            case 1:
                return context.getString(R.string.poi_one_address_hint_start);
            case 3:
                return context.getString(R.string.poi_one_address_set_home_left);
            case 4:
                return context.getString(R.string.poi_one_address_set_company_left);
            default:
                return context.getString(R.string.poi_one_address_hint_end);
        }
    }

    /**
     * A copy for a page opened from this one: the addresses are copied, the callbacks and lists
     * shared.
     */
    public AddressParam copyParam() {
        // Each field is copied one by one, so a field added to the class must be added here too,
        // or the new page gets its default value. For example, city_id and productid would fall
        // back to -1.
        AddressParam p = new AddressParam();
        p.city_id = city_id;
        p.departure_time = departure_time;
        p.query = query;
        p.order_type = order_type;
        p.assist = assist;
        p.mansearch = mansearch;
        p.is_no_cache = is_no_cache;
        p.is_test = is_test;
        p.productid = productid;
        p.accKey = accKey;
        p.mapType = mapType;
        p.coordinate_type = coordinate_type;
        p.requester_type = requester_type;
        p.wifiInfor = wifiInfor;
        p.extendParams = extendParams;
        p.passengerType = passengerType;
        p.accessKeyId = accessKeyId;
        // RpcPoiBaseInfo.copy makes a separate object, so a page that edits its start or target
        // does not change the page that opened it. Their tag lists are still shared.
        p.currentAddress = currentAddress == null ? null : currentAddress.copy();
        p.targetAddress = targetAddress == null ? null : targetAddress.copy();
        p.addressType = addressType;
        p.showSelectCity = showSelectCity;
        p.canSelectCity = canSelectCity;
        p.isCrossCity = isCrossCity;
        p.showAllCity = showAllCity;
        p.showKeyboard = showKeyboard;
        p.isShowCityIndexControlView = isShowCityIndexControlView;
        p.hideHomeCompany = hideHomeCompany;
        p.isGlobalRequest = isGlobalRequest;
        p.isDispalyDestinationMapEntrance = isDispalyDestinationMapEntrance;
        p.isDisplayTrafficReport = isDisplayTrafficReport;
        p.fontScale = fontScale;
        p.searchHint = searchHint;
        // Reference copies from here on: the copy and the original see the same lists and callback
        // objects.
        p.wayPointDataPairList = wayPointDataPairList;
        p.cityList = cityList;
        p.userInfo = userInfo;
        p.managerCallback = managerCallback;
        p.getUserInfoCallback = getUserInfoCallback;
        p.searchTextCallback = searchTextCallback;
        p.searchOperationStatusCallback = searchOperationStatusCallback;
        p.commonAddressCallback = commonAddressCallback;
        return p;
    }

    /** Gives the signed-in user to the address pages; an empty id means nobody is signed in. */
    public interface GetUserInfoCallback extends Serializable {
        String getUserId();

        String getToken();

        String getPhone();
    }

    /** Told each text the user types in the search box. */
    public interface SearchTextCallback extends Serializable {
        void onSearchTextChanged(String text, Context context, int addressType);
    }

    /** Told the page shown (0 list, 1 error, 2 no result) and where the header ends on screen. */
    public interface SearchOperationStatusCallback extends Serializable {
        void onStatusChanged(int pageType, int headerBottom, Context context);
    }

    /** Told when the common addresses were loaded or changed. */
    public interface CommonAddressCallback extends Serializable {
        void onCommonAddressLoaded();

        void onCommonAddressChanged();
    }
}
