package com.sdk.address.city.view;

import com.sdk.address.fastframe.BaseView;
import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;

/** The city list's view as its presenter drives it. */
public interface CityListView extends BaseView {
    void updateCurrentCityView(boolean showExtra, RpcCity rpcCity);

    void updateCurrentCityView(boolean isVisible);

    void updateView(ArrayList<RpcCity> cities, String keyword, boolean isShowAllCity);

    void showErrorView(String msg, boolean isEnableClick);

    void showNoSearchView();

    boolean isFragmentDetached();

    void filterView(String keyword);

    void updateCityTopTabViewVisible(boolean isVisible);

    void updateSelectedTabView(int type);

    void updateIndexControlViewVisible(boolean isVisible);
}
