/*
 * Serializable set of options for a city picker: the selected product, whether to show all cities
 * or only gathered ones, the current city, an optional preset city list, a font scale and flags
 * for the top tab and the index control. Its toString omits accessKeyId, requestCode, the callback
 * and the two view flags.
 */
package com.sdk.address.city;

import com.sdk.poibase.ManagerCallback;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;
import java.util.ArrayList;

public class CityParam implements Serializable {
    public static final String extraKey = "ExtraCityParam";

    public int accessKeyId;

    /**
     * 选中productId
     */
    public int productId = -1;

    /**
     * 是否展示所有城市
     */
    public boolean isShowAllCity = false;

    /**
     * 是否是进入到开通城市了
     */
    public boolean isGatherCity = false;

    public int requestCode = -1;

    /**
     * 当前城市
     */
    public RpcCity currentCity;

    /**
     * Private, unlike the other fields, so it is read and written only through setCities and
     * getCities, which store and return the same list reference.
     */
    private ArrayList<RpcCity> cities;

    /**
     * 字体大小 不设置可以默认为0
     */
    public float fontScale = 0;

    public ManagerCallback managerCallback = null;

    public boolean isDisplayTopCityTab = true;
    public boolean isShowCityIndexControlView = true;

    public void setCities(ArrayList<RpcCity> cities) {
        this.cities = cities;
    }

    public ArrayList<RpcCity> getCities() {
        return cities;
    }

    @Override
    public String toString() {
        return "CityParam{" +
                "productId=" + productId +
                ", isGatherCity=" + isGatherCity +
                ", isShowAllCity=" + isShowAllCity +
                ", currentCity=" + currentCity +
                ", cities=" + cities +
                ", fontScale=" + fontScale +
                '}';
    }
}
