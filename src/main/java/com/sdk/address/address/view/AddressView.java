/*
 * Declares what the address search screen must support. It can toggle loading, empty,
 * suggestion-list and map-entrance states, and it renders recommendation results, tips, the
 * current city and the home and company common addresses. It ends the flow with a chosen POI or a
 * page switch. The interface itself holds no state and fixes no call order; each implementation
 * decides how a call maps to views.
 */
package com.sdk.address.address.view;

import com.sdk.address.fastframe.BaseView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

public interface AddressView extends BaseView {

    @Override
    void showContentView();
    void hideLoading();
    void showLoading();
    void setEditEnabled(boolean enabled);
    void setSearchEnabled(boolean searchEnabled);
    void showSearchAddress(boolean reciprocal, String input, boolean selectTag);
    void hideKeyboard();
    void setTitle(String title);

    void setLoadingVisible(boolean visible);
    void setEmptyVisible(boolean visible);
    void hideEmptyView();
    void login();

    /**
     * This takes the result set and its POI list together, the same pair that
     * PoiListAdapter.setData stores.
     */
    void showRecSug(boolean hasListViewFocus, RpcRecSug.RecSugCallback recSug, ArrayList<RpcPoi> poiList);
    void showTips(TipsInfo tips);
    void showCity(RpcCity currentCity);

    void returnPoi(int result, RpcPoi poi);
    void switchPage(int pageType);
    void showCompanyAddress(RpcCommonPoi commonPoi);
    void showCommonAddress(RpcCommonPoi commonPoi);
    void clearSuggest();
    void setMapEntranceVisible(boolean visible);
    void setSuggestListVisible(boolean visible);
    void searchAddress(boolean isNotRec, String tips, boolean hasToAddress);
    void hideCityList();
    void showProgress();
    void onSelectOnMap();
    void removeMapEntrance(boolean isSupport);
    void removeNeedReport(boolean isConnectionError);
}
