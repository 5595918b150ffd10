/*
 * Mirrors most AddressParam fields under the POI selector's names, for example coordinateType for
 * coordinate_type. It adds a start place pair that carries its POI and city. Its user info is
 * reached only through the getter and setter.
 */
package com.sdk.poibase;

import java.io.Serializable;

/** The POI selector's form of AddressParam (see PoiParamUtils). */
public class PoiSelectParam implements Serializable {
    public int city_id = -1;
    public long departure_time;
    public String query;
    public int order_type;
    public String assist;
    public String mansearch;
    public int is_no_cache;
    public int is_test;
    public int productid = -1;
    public String accKey;
    public String mapType;
    public String coordinateType;
    public String requesterType;
    public com.sdk.poibase.model.RpcPoiBaseInfo currentAddress;
    public PoiSelectPointPair startPoiAddressPair;
    public int addressType;
    public boolean showSelectCity = true;
    public boolean canSelectCity = true;
    public boolean isCrossCity;
    public boolean showAllCity;
    public float fontScale;
    public boolean hideHomeCompany;
    public boolean isGlobalRequest;
    public String searchHint;
    public int passengerType;
    public ManagerCallback managerCallback;
    public AddressParam.GetUserInfoCallback getUserInfoCallback;
    private String userInfo;

    /**
     * All three links must be present, from pair to POI to base info. A pair with a POI but no
     * base info counts as having no start place.
     */
    public boolean hasStartPoiBaseInfo() {
        return startPoiAddressPair != null && startPoiAddressPair.rpcPoi != null
                && startPoiAddressPair.rpcPoi.base_info != null;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
