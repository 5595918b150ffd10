/*
 * Declares what a way-point address screen must offer its controller. This covers switching among
 * list, loading, empty and error states, and rendering recommendations and suggestion tips. It
 * also covers enabling input, the address list and POI selection, showing the common-address
 * header, and setting the company point or adding common points.
 */
package com.sdk.address.waypoint.view;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * 功能描述:多点选址的业务相关控制类
 */
public interface WayPointViewCallback {

    void showError(boolean onlyCenterMarker, String error);

    /**
     * 显示推荐点的搜索结果
     *
     * @param isShow render the result or not
     */
    void showRecommendations(boolean isShow, RpcRecSug.RecSugCallback callback,
                             ArrayList<RpcPoi> recSug);

    /**
     * 展示过滤后的数据列表
     *
     * @param query filter query
     */
    void filterList(String query);

    /**
     * 完成状态改变
     */
    void updateTitle();

    /**
     * showList, showLoading and showEmpty name the display states an implementation switches
     * between.
     */
    void showList();

    void showLoading();

    void showEmpty();

    String getLabel(int type);

    void setInputEnabled(boolean enabled);

    void setPoiInfo(int focusStatus, RpcPoiBaseInfo poi);

    void hideLoading();

    void setAddressListEnabled(boolean enabled);

    void resetSearch();

    boolean isAddressValid();

    void setPoiSelectEnabled(boolean isEnabled);

    /**
     * 设置公司poi
     */
    void setCompanyPoi(RpcCommonPoi poi);

    /**
     * 添加常用地址
     */
    void addCommonPoi(RpcCommonPoi poi);

    void setCommonAddressViewShow(boolean isShow);

    /**
     * 设置 sug tips
     */
    void showTips(TipsInfo tips);

    /**
     * tipsLayout是否显示
     */
    void setTipsLayoutViewShow(boolean isShow);
}
