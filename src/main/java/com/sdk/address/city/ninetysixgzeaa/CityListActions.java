package com.sdk.address.city.ninetysixgzeaa;

import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;

/**
 * View中需要用的功能
 */
public interface CityListActions {
    /**
     * 装载城市列表
     *
     * @param type           城市列表类型
     * @param isShowAll      是否展示所有城市
     * @param isGatherCities 是否选择开通城市
     */
    void loadCities(int type, boolean isShowAll, boolean isGatherCities);

    /**
     * 更新 view 中的 显示数据
     */
    void showCities(ArrayList<RpcCity> cities);

    /**
     * Tab 1 shows non-local cities and tab 2 shows local ones; other values do nothing.
     */
    void selectTab(int tab);

    /**
     * An empty string restores the unfiltered list.
     */
    void search(String searchStr);
}
